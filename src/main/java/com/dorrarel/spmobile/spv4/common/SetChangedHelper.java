/*
 * Marks an object as modified by setting its private "changed" field to 1 when a proposed value
 * for a named field differs from the current one. setChanged reads the current value by reflection
 * and compares it with the new one. It only sets the flag and does not write the new value.
 * KommentarDTO and OmDTO fields have their own rules based on their id and Omnummer, while all
 * other types compare by null state and equals. Reflection failures are logged and swallowed, so
 * callers never see an error.
 */
package com.dorrarel.spmobile.spv4.common;

import android.util.Log;

import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import java.lang.reflect.Field;

public class SetChangedHelper {
    private static final String TAG = "SetChangedHelper";

    public static void setChanged(Object obj, String fieldName, Object newValue){
        try {
            // Class.forName on the runtime class name yields that same class, and getDeclaredField
            // finds only fields declared directly in it, not in superclasses.
            Class<?> clazz = Class.forName(obj.getClass().getName());
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);

            Object oldValue = field.get(obj);
            
            if (null != field.getType() && field.getType().equals(KommentarDTO.class)) {
                KommentarDTO kDto = (KommentarDTO)newValue;
                // A comment counts as changed when it gains or loses an id. For example, an old
                // value that is null or has no id and a new value with id 5 sets the flag, and so
                // does an old value with id 5 replaced by null.
                if (((null == oldValue || null == ((KommentarDTO)oldValue).getId()) && null != kDto && null != kDto.getId()) ||
                        (null != oldValue && null != ((KommentarDTO)oldValue).getId() && (null == kDto || null == kDto.getId()))) {
                    Log.d(TAG, "set property changed for property: " + fieldName + " oldValue: " + oldValue + " newValue: " + kDto);
                    setChanged(clazz, obj);
                } else if (null != oldValue && null != kDto && null != ((KommentarDTO)oldValue).getId() && null != kDto.getId()) {
                    if (!oldValue.equals(kDto)){
                        Log.d(TAG, "set property changed for property: " + fieldName + " oldValue: " + oldValue + " newValue: " + kDto);
                        setChanged(clazz, obj);
                    }
                }
            } else if (null != field.getType() && field.getType().equals(OmDTO.class)) {
                OmDTO om = (OmDTO)newValue;
                // An OmDTO counts as changed when a null value is replaced by one with an
                // Omnummer, or when a present value is replaced by null or by one without an
                // Omnummer.
                if ((null == oldValue && null != om && null != om.getOmnummer()) ||
                        (null != oldValue && (null == om || null == om.getOmnummer()))) {
                    Log.d(TAG, "set property changed for property: " + fieldName + " oldValue: " + oldValue + " newValue: " + om);
                    setChanged(clazz, obj);
                } else if (null != oldValue && null != om) {
                    if (!oldValue.equals(om)){
                        Log.d(TAG, "set property changed for property: " + fieldName + " oldValue: " + oldValue + " newValue: " + om);
                        setChanged(clazz, obj);
                    }
                }
            } else {
                // For other types, any switch between null and non-null sets the flag, and so do
                // unequal non-null values; 3 to 4 sets it, 3 to 3 does not.
                if (null == oldValue && null != newValue ||
                        null != oldValue && null == newValue){
                    Log.d(TAG, "set property changed for property: " + fieldName + " oldValue: " + oldValue + " newValue: " + newValue);
                    setChanged(clazz, obj);
                } else if (null != oldValue && null != newValue){
                    if(!oldValue.equals(newValue)){
                        Log.d(TAG, "set property changed for property: " + fieldName + " oldValue: " + oldValue + " newValue: " + newValue);
                        setChanged(clazz, obj);
                    }
                }
            }
        }catch (Exception ex) {
            Log.e(TAG, "error set dirty attribute", ex);
        }
    }

    private static void setChanged(Class<?> clazz, Object obj) 
            throws NoSuchFieldException, IllegalAccessException {
        // The changed field must be declared on the object's own class, for the same
        // getDeclaredField reason as above.
        Field field = clazz.getDeclaredField("changed");
        field.setAccessible(true);
        
        // changed must accept the boxed Integer 1; otherwise set throws and the outer catch only
        // logs it.
        field.set(obj, 1);
    }
}
