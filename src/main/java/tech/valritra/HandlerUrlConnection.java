/*
 * Supplies the server locations the app uses: HTTP addresses for the web application's JSP pages
 * and media folders, absolute filesystem base paths for gallery and room files, and host and port
 * pairs for the chat and location connections. Each URL and path getter builds its result from a
 * fixed string literal, not from a field. Only the chat and position host and port getters read
 * fields. Those fields start with the defaults declared here and change only through their
 * matching setters.
 */
package tech.valritra;

public class HandlerUrlConnection
{
	String strUrl;
	String strRJServletUrl;
	String strUserProfileImageUrl;
	String strGalleryMediaImageUrl;
	String strGalleryMediaAudioUrl;
	String strGalleryMediaVideoUrl;
	String strGalleryMediaDocumentUrl;
	String strAddMediaToGalleryUrl;
	String strUploadUserProfileImageUrl;
	/**
	 * Chat host, returned by getChatIP and replaced by setChatIP.
	 */
	String strChatIP = "app-server.example";
	/**
	 * Domain suffixes that begin with "@", ready to be appended to a name.
	 */
	String openFireServerUrl = "@app-server.example";
	String smackUrl = "@app-server.example";
	String openFireServerMultiUserChatUrl = "@conference.app-server.example";
	/**
	 * Default chat port, returned by getChatTCP until setChatTCP changes it.
	 */
	int intChatTCP = 5222;
	/**
	 * Location host and port. The Position accessors read and write these two fields.
	 */
	String strLocationIP = "app-server.example";
	int intLocationTCP = 4442;
	
	public void setUrl(String strUrl)
	{
		this.strUrl=strUrl;
	}
	
	public String getUrl()
	{
		// Root of the web application. Every other HTTP getter on port 8080 repeats this host and
		// port in its own literal, so changing either one means editing each getter.
		return "http://app-server.example:8080/arena/";
	}

	public void setRJServletUrl(String strUrl)
	{
		this.strRJServletUrl=strUrl;
	}
	
	public String getRJServletUrl()
	{
		// REST base under the application root. It ends in a slash so that a resource path can be
		// appended directly.
		return "http://app-server.example:8080/arena/restJersey/";
	}
	
	public void setUserProfileImageUrl(String strUrl)
	{
		this.strUserProfileImageUrl=strUrl;
	}
	
	public void setUploadUserProfileImageUrl(String strUrl)
	{
		this.strUploadUserProfileImageUrl=strUrl;
	}
	
	
	public String getUploadUserProfileImageUrl()
	{
		return "http://app-server.example:8080/arena/uploadUserProfileImage.jsp";
	}
	
	public String getUserProfileImageUrl()
	{
		// Folder URL ending in a slash, so appending an image file name gives that file's address.
		return "http://app-server.example:8080/arena/images/userProfile/";
	}
	
	public String getGalleryMediaImageUrl()
	{
		// The gallery, echo and chat folder getters follow one pattern: a section folder followed
		// by images, audios, videos or documents.
		return "http://app-server.example:8080/arena/gallery/images/";
	}
	
	public String getGalleryMediaAudioUrl()
	{
		return "http://app-server.example:8080/arena/gallery/audios/";
	}
	
	public String getGalleryMediaVideoUrl()
	{
		return "http://app-server.example:8080/arena/gallery/videos/";
	}
	
	public String getGalleryMediaDocumentUrl()
	{
		return "http://app-server.example:8080/arena/gallery/documents/";
	}
	
	public String getEchoMediaImageUrl()
	{
		return "http://app-server.example:8080/arena/echo/images/";
	}
	
	public String getEchoMediaAudioUrl()
	{
		return "http://app-server.example:8080/arena/echo/audios/";
	}
	
	public String getEchoMediaVideoUrl()
	{
		return "http://app-server.example:8080/arena/echo/videos/";
	}
	
	public void setGalleryMediaImageUrl(String strUrl)
	{
		this.strGalleryMediaImageUrl=strUrl;
	}
	
	public void setGalleryMediaAudioUrl(String strUrl)
	{
		this.strGalleryMediaAudioUrl=strUrl;
	}
	
	public void setGalleryMediaVideoUrl(String strUrl)
	{
		this.strGalleryMediaVideoUrl=strUrl;
	}
	
	public void setGalleryMediaDocumentUrl(String strUrl)
	{
		this.strGalleryMediaDocumentUrl=strUrl;
	}
	
	public String getDocBaseGalleryImageUrl()
	{
		// Absolute filesystem path, not an HTTP address. The four gallery types use the same
		// layout here as in the HTTP gallery folders.
		return "/appData/arena/gallery/images/";
	}
	
	public String getDocBaseGalleryAudioUrl()
	{
		return "/appData/arena/gallery/audios/";
	}
	
	public String getDocBaseGalleryVideosUrl()
	{
		return "/appData/arena/gallery/videos/";
	}
	
	public String getDocBaseGalleryDocumentsUrl()
	{
		return "/appData/arena/gallery/documents/";
	}
	
	public void setAddMediaToGalleryUrl(String strUrl)
	{
		this.strAddMediaToGalleryUrl=strUrl;
	}
	
	public String getAddImageMediaToGalleryUrl()
	{
		// Page that receives an image for the gallery. The audio, video and document variants
		// below differ only in the page name.
		return "http://app-server.example:8080/arena/addImageMediaToGallery.jsp";
	}
	
	public String getAddAudioMediaToGalleryUrl()
	{
		return "http://app-server.example:8080/arena/addAudioMediaToGallery.jsp";
	}
	
	public String getAddVideoMediaToGalleryUrl()
	{
		return "http://app-server.example:8080/arena/addVideoMediaToGallery.jsp";
	}
	
	public String getAddDocumentMediaToGalleryUrl()
	{
		return "http://app-server.example:8080/arena/addDocumentMediaToGallery.jsp";
	}
	
	public String getDocBaseRoomImageUrl()
	{
		// Filesystem counterpart of getRoomImageUrl, under the same base path as the gallery
		// folders.
		return "/appData/arena/images/rooms/";
	}
	
	public String getRoomImageUrl()
	{
		return "http://app-server.example:8080/arena/images/rooms/";
	}
	
	public String getCreateRoomUrl()
	{
		return "http://app-server.example:8080/arena/createRoom.jsp";
	}
	
	public String getMakeImageEchoUrl()
	{
		return "http://app-server.example:8080/arena/makeImageEcho.jsp";
	}
	
	public String getMakeAudioEchoUrl()
	{
		return "http://app-server.example:8080/arena/makeAudioEcho.jsp";
	}
	
	public String getMakeVideoEchoUrl()
	{
		return "http://app-server.example:8080/arena/makeVideoEcho.jsp";
	}
	
	public String getMakeDocumentEchoUrl()
	{
		return "http://app-server.example:8080/arena/makeDocumentEcho.jsp";
	}
	
	public String getEditImageEchoUrl()
	{
		return "http://app-server.example:8080/arena/editImageEcho.jsp";
	}
	
	public String getEditAudioEchoUrl()
	{
		return "http://app-server.example:8080/arena/editAudioEcho.jsp";
	}
	
	public String getEditVideoEchoUrl()
	{
		return "http://app-server.example:8080/arena/editVideoEcho.jsp";
	}
	
	public String getEditDocumentEchoUrl()
	{
		return "http://app-server.example:8080/arena/editDocumentEcho.jsp";
	}
	
	public String getEditRoomUrl()
	{
		return "http://app-server.example:8080/arena/editRoom.jsp";
	}
	
	public String getChatImageUrl()
	{
		return "http://app-server.example:8080/arena/chat/images/";
	}
	
	public String getChatAudioUrl()
	{
		return "http://app-server.example:8080/arena/chat/audios/";
	}
	
	public String getChatVideoUrl()
	{
		return "http://app-server.example:8080/arena/chat/videos/";
	}
	
	public String getChatDocumentUrl()
	{
		return "http://app-server.example:8080/arena/chat/documents/";
	}
	
	public String getAddChatImageUrl()
	{
		return "http://app-server.example:8080/arena/addChatImage.jsp";
	}
	
	public String getAddChatAudioUrl()
	{
		return "http://app-server.example:8080/arena/addChatAudio.jsp";
	}
	
	public String getAddChatVideoUrl()
	{
		return "http://app-server.example:8080/arena/addChatVideo.jsp";
	}
	
	public String getAddChatDocumentUrl()
	{
		return "http://app-server.example:8080/arena/addChatDocument.jsp";
	}
	
	public String getEditUserProfileUrl()
	{
		return "http://app-server.example:8080/arena/editUserProfile.jsp";
	}
	
	public String getCommonCategoryImageUrl()
	{
		// Unlike the other HTTP getters, this address has no port, so it uses the HTTP default
		// port 80 rather than 8080.
		return "http://app-server.example/img/categories/common/";
	}
	
	public String getEchoCategoryImageUrl()
	{
		return "http://app-server.example/img/categories/echo/";
	}
	
	public void setChatIP (String strChatIP) 
	{
		this.strChatIP = strChatIP;
	}
	
	public String getChatIP () 
	{
		return this.strChatIP;
	}

	public void setChatTCP (int intChatTCP) 
	{
		this.intChatTCP = intChatTCP;
	}
	
	public int getChatTCP () 
	{
		return this.intChatTCP;
	}
	
	public void setPositionIP (String strPositionIP) 
	{
		// Replaces the location host that getPositionIP returns.
		this.strLocationIP = strPositionIP;
	}
	
	public String getPositionIP () 
	{
		return this.strLocationIP;
	}

	public void setPositionTCP (int intPositionTCP) 
	{
		// Replaces the location port, which starts at 4442.
		this.intLocationTCP = intPositionTCP;
	}
	
	public int getPositionTCP () 
	{
		return this.intLocationTCP; 
	}
	
	
	
}
