/*
 * Picks the message class and XML encoding for a content type, and reaches a message's XML infoset
 * through its IMessageXmlExt extension. The four-argument createMessage checks the content type
 * before the requested class and only then delegates to the three-argument overload. Both infoset
 * getters return null when the message is null or lacks the extension.
 */
package com.ixderio.message;

import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.XmlInfosetEncoding;

public class MessageUtils
{
	public static IMessage createMessage(IExecutionCtx execCtx, int msgType, String contentType, Class<?> cls)
	{
		// Only request and reply types are accepted; any other value throws.
		if(msgType != IMessage.MSG_TYPE_REQUEST && msgType != IMessage.MSG_TYPE_REPLY)
			throw new IllegalArgumentException("msgType=" + msgType);
		
		// Content type wins over cls, so an XML or fast-infoset type yields XmlMessage even when
		// cls is Message.class.
		if(MessageContentTypes.isTextXml(contentType) || MessageContentTypes.isFastInfoset(contentType))
			return new XmlMessage(execCtx, msgType);
		
		if(cls == null)
			return new Message(execCtx, msgType);
		
		return createMessage(execCtx, msgType, cls);
	}
	
	public static IMessage createMessage(IExecutionCtx execCtx, int msgType, Class<?> cls)
	{
		// Only these two concrete classes are supported; any other class throws
		// IllegalArgumentException.
		if(cls == XmlMessage.class)
			return new XmlMessage(execCtx, msgType);
		else if(cls == null || cls == Message.class)
			return new Message(execCtx, msgType);
		else
			throw new IllegalArgumentException("cls=" + cls);
	}
	
	public static XmlInfosetEncoding getXmlEncoding(String contentType)
	{
		if(contentType == null)
			return XmlInfosetEncoding.XML;
		
		// Case-sensitive substring test: "application/fastinfoset" gives FAST_INFOSET, while
		// "text/xml" or a null type gives XML.
		return contentType.contains("fastinfoset") ? XmlInfosetEncoding.FAST_INFOSET : XmlInfosetEncoding.XML;
	}
	
	/**
	 * @param contentType content type.
	 * @return Class for message loader.
	 */
	public static Class<?> getMessageClass(String contentType)
	{
		if(MessageContentTypes.isTextXml(contentType) || MessageContentTypes.isFastInfoset(contentType))
			return XmlMessage.class; // text/xml or fastinfoset
		
		return Message.class;
	}
	
	public static IXmlInfoset getXmlInfoset(IMessage msg)
	{
		if(msg == null)
			return null;
		
		IMessageXmlExt ext = msg.findInstanceOf(IMessageXmlExt.class);
		if(ext == null)
			return null;
		else
			return ext.getXmlInfoset();
	}
	
	public static IXmlInfoset getUnsharedXmlInfoset(IMessage msg)
	{
		if(msg == null)
			return null;
		
		IMessageXmlExt ext = msg.findInstanceOf(IMessageXmlExt.class);
		if(ext == null)
			return null;
		else
			return ext.getUnsharedXmlInfoset();
	}
}
