/*
 * Extends Smack's Message so that serializing it yields a custom stanza. toXML first takes the XML
 * the base class produces, then addNewNodesXml appends myMessage as an extra body through a DOM
 * round-trip. getMessageBody reads id, to, type, thread and body back into a ChatMessage, and
 * toXML rebuilds the message element from those values. The rebuilt stanza adds a demoExternal
 * block with a version, an optional avatar, nickname and base64 file, and a send time in seconds.
 * The three steps must run in this order, because each takes the previous one's output.
 */
package com.mirivex.app.xiaoyang.chat.xxentity;

import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Carries the values written into demoExternal. No method changes them after construction.
 */
public class MyMessage extends Message{
   private String myMessage;
   private String userAvatar;
   private String userName;
   private String base64TypeFile; //base64格式的文件

    public MyMessage(String myMessage, String userAvatar, String userName,String base64TypeFile) {
        super(myMessage);
        this.myMessage = myMessage;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.base64TypeFile = base64TypeFile;
    }


    /**
     * Leaves base64TypeFile null, so toXML writes no file element.
     */
    public MyMessage(String myMessage, String userAvatar, String userName) {
        super(myMessage);
        this.myMessage = myMessage;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @Override
    public XmlStringBuilder toXML() {
        // The base class's own serialization is the input, so id, to, type and thread come from
        // whatever was set on the underlying Message.
        XmlStringBuilder xmlStringBuilder = super.toXML();
        LogUtils.info("toxml","toxml : "+xmlStringBuilder);
        String message = addNewNodesXml(xmlStringBuilder.toString());
        ChatMessage chatMessage = getMessageBody(message);
        // Stays null when parsing returns no ChatMessage, and the method then returns null instead
        // of a builder.
        XmlStringBuilder buf = null;
        if (chatMessage != null) {
            String messageId = chatMessage.getMessageId();
            String messageTo = chatMessage.getMessageTo();
            String messageType = chatMessage.getMessageType();
            String messageThread = chatMessage.getMessageThread();
            String body = chatMessage.getChatContent();

            buf = new XmlStringBuilder();
            buf.halfOpenElement("message");
            buf.attribute("id",messageId);
            buf.attribute("to",messageTo);
            // optAttribute and optElement write nothing for a null value, so type, thread and body
            // may be absent, while id and to are always written.
            buf.optAttribute("type",messageType);
            buf.rightAngelBracket();
            buf.optElement("thread",messageThread);
            buf.optElement("body",body);

            buf.halfOpenElement("demoExternal");
            buf.rightAngelBracket();
            buf.element("demoVersion","1.0");
            // Each optional child is written only when its value is non-null and non-empty, so an
            // empty nickname leaves out the nickName element entirely.
            if(userAvatar != null && !userAvatar.equals("")){
                buf.element("avatar",userAvatar);
            }
            if(userName != null && !userName.equals("")){
                buf.element("nickName",userName);
            }
            if(base64TypeFile !=null &&!base64TypeFile.equals("")){
                buf.element("file",base64TypeFile);
            }
            // Gives the send time in whole seconds, because integer division drops the
            // milliseconds: 5999 ms becomes "5".
            buf.element("date",System.currentTimeMillis()/1000 +"");

            buf.closeElement("demoExternal");
            // Extensions attached to the packet follow demoExternal, inside the closing message
            // tag.
            buf.append(getExtensionsXML());
            buf.closeElement("message");
        }

        LogUtils.info("toxml","XmlStringBuilder toxml : "+buf);
        return buf;
    }

    /**
     * Returns the input XML with one more body element, holding myMessage, as the last child of
     * the root. If any parse or transform exception occurs, the stack trace is printed and null is
     * returned.
     */
    public String addNewNodesXml(String xmlStringBuilder) {
        String xmlString = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            Document admin = db
                    .parse(new InputSource(new StringReader(xmlStringBuilder)));

            // Treats the document's first child as the message element. This holds when the input
            // starts directly with that element and not with a comment or processing instruction.
            Node messageNode = admin.getFirstChild();

            Element body = admin.createElement("body");
            // Stored as text content, so characters such as < or & in the message are escaped when
            // the document is serialized.
            body.setTextContent(myMessage);
            messageNode.appendChild(body);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // Suppresses the XML declaration so the resulting string holds only the message
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StreamResult result = new StreamResult(new StringWriter());
            transformer.transform(new DOMSource(admin), result);
            xmlString = result.getWriter().toString();

           LogUtils.info("toXml", "xmlString : "+xmlString);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlString;

    }

    /**
     * Attributes id, to and type are read by name; a missing one is read as null. Each body
     * overwrites chatContent, so the last one wins. The body
     * appended by addNewNodesXml comes last, so content ends up as myMessage. A parse error is
     * logged, and whatever was read so far is returned, or null if it fails before the document
     * starts.
     */
    public ChatMessage getMessageBody(String xml){
        LogUtils.info("toxml","message1 : "+xml);
        ChatMessage chatMessage = null;
        String messageId = null;
        String messageType = null;
        String messageTo = null;
        String messageThread = null;
        String body = null; // 文本消息的text

        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // Encodes as UTF-8 bytes so that the bytes match the encoding passed to setInput.
            ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            parser.setInput(is, "UTF-8");
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for events that are not tags; it is only dereferenced in the
                // START_TAG branch.
                String tag = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        chatMessage = new ChatMessage();
                        break;
                    case XmlPullParser.START_TAG:
                        if (tag.equals("message")) {
                            messageId = parser.getAttributeValue(null, "id");
                            messageTo = parser.getAttributeValue(null, "to");
                            messageType = parser.getAttributeValue(null, "type");
                            chatMessage.setMessageId(messageId);
                            chatMessage.setMessageTo(messageTo);
                            chatMessage.setMessageType(messageType);
                        }  else if(tag.equals("thread")){
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, which the next() call at the end of the loop then steps past.
                            messageThread = parser.nextText();
                            chatMessage.setMessageThread(messageThread);
                        } else if (tag.equalsIgnoreCase("body")) {
                            body = parser.nextText();
                            chatMessage.setChatContent(body);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();  //下一个
            }
        } catch (XmlPullParserException e) {
            LogUtils.error("toxml", "XmlPullParserException : " + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.error("toxml", "IOException : " + e);
            e.printStackTrace();
        }

        return chatMessage;
    }
}
