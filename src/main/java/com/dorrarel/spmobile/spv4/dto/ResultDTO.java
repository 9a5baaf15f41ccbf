/*
 * Pairs a saved object with the user messages that came with it. Both constructors leave an empty,
 * non-null message list, so an offline result built here can be iterated at once. The wrapped
 * object is stored as given, and neither the object nor the list is copied.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of saveVerkauf, saveWiegung, saveUmstallung and saveVetBehandlung: the saved object
 * as the server returns it, plus messages for the user. An offline save wraps the locally stored
 * object and carries no messages.
 * <p>
 * resultObject is declared as T, so XStream writes and expects a class attribute naming the
 * object's alias, e.g. {@code <result><resultObject class="verkauf">...</resultObject></result>}.
 */
@XStreamAlias("result")
public class ResultDTO<T> implements Serializable {

	/**
	 * Fixes the serialized form's class version, so instances serialized under this value keep
	 * deserializing.
	 */
	private static final long serialVersionUID = -855998462957871126L;

	@XStreamAlias("resultObject")
	private T resultObject;

	/**
	 * Hints from the server. The save handlers show each one as a line below the success text.
	 * Not implicit, so it comes as {@code <messages><string>...</string></messages>}; a parsed
	 * answer without the element leaves it null.
	 */
	@XStreamAlias("messages")
	private List<String> messages;

	/**
	 * Objects built here start with an empty message list. A parsed answer may still lack one, as
	 * noted on the field.
	 */
	public ResultDTO() {
		this.messages = new ArrayList<String>();
	}

	/**
	 * Wraps an object that was saved locally. this() runs first, so the message list is empty
	 * rather than null.
	 */
	public ResultDTO(T resultObject) {
		this();
		this.resultObject = resultObject;
	}

	public T getResultObject() {
		return resultObject;
	}

	public void setResultObject(T resultObject) {
		this.resultObject = resultObject;
	}

	public List<String> getMessages() {
		return messages;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

}
