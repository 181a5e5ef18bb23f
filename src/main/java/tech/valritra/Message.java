package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one chat line that AwesomeAdapter
 * shows; chatMessageSent is the chat table's "1"/"0" sent flag, a status message is drawn without a
 * bubble, and mediaDownloading shows the download spinner.
 */
public class Message {

	String message;
	boolean isMine;
	boolean isStatusMessage;
	boolean mediaDownloading;
	String chatDate;
	String chatMessageSent;

	public Message(String message, boolean isMine, boolean isStatusMessage, String chatDate, String chatMessageSent){
		this.message = message;
		this.isMine = isMine;
		this.isStatusMessage = isStatusMessage;
		this.chatDate = chatDate;
		this.chatMessageSent = chatMessageSent;
	}

	public String getMessage() {
		return message;
	}
	public boolean isMine() {
		return isMine;
	}
	public boolean isStatusMessage() {
		return isStatusMessage;
	}
	public boolean isMediaDownloading() {
		return mediaDownloading;
	}
	public String getChatDate() {
		return chatDate;
	}
	public String getChatMessageSent() {
		return chatMessageSent;
	}
}
