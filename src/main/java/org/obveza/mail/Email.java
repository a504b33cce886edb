package org.obveza.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.search.FlagTerm;

import org.obveza.io.CRCStream;
import org.obveza.io.DataStream;
import org.obveza.io.EncoderString;
import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.io.TimeStamp;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/**
 * This object is a default Email provider.
 */
public final class Email extends Item {
 public static final byte ITEM_CLASS_ID = 24;
 private static final Properties mailSettings;
 protected static final FetchProfile fetchProfile;
 protected static final FlagTerm searchFlagTerms;
 private static String customMailUserName;
 private static String customMailPassword;
 private static Session customMailSession;
 private final TimeStamp mailDate;
 private final Vector<String> mailSenders;
 private final Vector<String> mailAttachments;
 private final Vector<EmailReceiver> mailReceivers;
 private MimeMultipart mailData;
 private String mailContent;
 private String mailSubject;
 private MimeMessage mailMessage;
 static {
  mailSettings = new Properties();
  fetchProfile = new FetchProfile();
  fetchProfile.add(FetchProfile.Item.ENVELOPE);
  fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
  // The headers a reply is built from, so that a read mail can be replied to once its folder is closed.
  for (final String Header : new String[] {"Subject", "Message-Id", "References", "In-Reply-To", "Newsgroups"})
   fetchProfile.add(Header);
  // Matches messages whose SEEN flag is not set, that is, unread ones.
  searchFlagTerms = new FlagTerm(new Flags(Flags.Flag.SEEN), false);
  customMailUserName = null;
  customMailPassword = null;
  customMailSession = null;
 }
 /**
  * This method creates an empty email object.
  */
 public Email ()
 {
  super (Email.ITEM_CLASS_ID);
  Email.populateSession();
  mailDate = new TimeStamp();
  mailSenders = new Vector<String>();
  mailReceivers = new Vector<EmailReceiver>();
  mailAttachments = new Vector<String>();
  // populateSession runs first so the message picks up the current custom session. The server
  // session is used only when no custom session exists.
  mailMessage = new MimeMessage((customMailSession != null) ? customMailSession : EmailServer.serverSession);
  mailData = new MimeMultipart();
 }
 /**
  * This method creates a email from a stream.
  * Caution: Will do a Mime conversion after
  * read!
  * @param inStream The stream to use.
  */
 public Email (final Stream inStream)
 {
  super (Email.ITEM_CLASS_ID);
  mailDate = new TimeStamp();
  mailSenders = new Vector<String>();
  mailReceivers = new Vector<EmailReceiver>();
  mailAttachments = new Vector<String>();
  this.readItemData(inStream);
  // Conversion must follow the read, because the message is built from the fields just read.
  // Attachments are attached again from their stored paths, so each file must still exist.
  Email.populateEmailMime(this);
 }
 /**
  * This constructor creates an email object with
  * a default recipent.
  * @param EmailAddress The default recipent.
  */
 public Email (final String EmailAddress)
 {
  this();
  this.addRecipient(EmailAddress);
 }
 /**
  * This constructor creates an email object with
  * a custom email session.
  * @param SessionData The session data.
  */
 public Email (final EmailSession SessionData)
 {
  this();
  // This replaces the message built by this(). Nothing has been added to it yet, so nothing is
  // lost.
  this.mailMessage = new MimeMessage(SessionData.emailSession);
 }
 /**
  * This method can add attachments to the email object.
  * @param FilePath The file to attach.
  * @throws IOException If the file does not exist.
  */
 public final void addAttachment (final String FilePath)
 throws IOException
 {
  // Without the permission the call returns silently and nothing is attached.
  if (!Manager.checkPermission("networking-email-files"))
   return;
  Reporter.checkString("FilePath", FilePath);
  if (this.mailAttachments != null)
   Reporter.checkSize("EmailAttachments", this.mailAttachments, 32767);
  // This is checked before any MIME work, so a missing file fails with IOException and leaves
  // mailData and the attachment list unchanged.
  if (!Stream.FileExists(FilePath))
  {
   Reporter.error("EMAIL",
		  "EMAIL_ATTACH",
		  "Cannot add attachment \"" + FilePath
		  + "\" The file does not exist!");
   throw new IOException("Cannot add attachment \"" + FilePath
			 + "\" The file does not exist!");}
  try
  {
   MimeBodyPart Attachment = new MimeBodyPart();
   Attachment.setDataHandler(new DataHandler (new FileDataSource (Stream.FilePath(FilePath))));
   Attachment.setFileName(Stream.FileName(FilePath));
   // Base64 carries the file byte for byte, where a text file sent as 7bit gets CRLF line ends.
   Attachment.setHeader("Content-Transfer-Encoding", "base64");
   this.mailData.addBodyPart(Attachment);
   if (this.mailAttachments != null)
    this.mailAttachments.add(Stream.FilePath(FilePath));
   this.mailDate.updateStamp();
  }catch (MessagingException E) {throw new IOException(E);}
 }
 /**
  * This method will add an email adress as recipent.
  * @param EmailAddress
  */
 public final void addRecipient (final String EmailAddress)
 {
  Reporter.checkString("EmailAddress", EmailAddress);
  // The 32767 cap keeps the list within the short index used by getReceivers.
  Reporter.checkSize("EmailReceivers", this.mailReceivers, 32767);
  try
  {this.mailMessage.addRecipient(Message.RecipientType.TO, new InternetAddress (EmailAddress));
   this.mailReceivers.add(new EmailReceiver(EmailAddress, Message.RecipientType.TO));
   this.mailDate.updateStamp();}
  catch (MessagingException E) {throw Reporter.throwFormat("Not a correct email address \"" + EmailAddress + "\"!");}
 }
 /**
 * This method will add an email adress as CC recipent.
 * @param EmailAddress
 */
 public final void addCCRecipient (final String EmailAddress)
 {
  Reporter.checkString("EmailAddress", EmailAddress);
  Reporter.checkSize("EmailReceivers", this.mailReceivers, 32767);
  try
  {this.mailMessage.addRecipient(Message.RecipientType.CC, new InternetAddress (EmailAddress));
  this.mailReceivers.add(new EmailReceiver(EmailAddress, Message.RecipientType.CC));
  this.mailDate.updateStamp();}
  catch (MessagingException E) {throw Reporter.throwFormat("Not a correct email address \"" + EmailAddress + "\"!");}
 }
 /**
 * This method will add an email adress as BCC recipent.
 * @param EmailAddress
 */
 public final void addBCCRecipient (final String EmailAddress)
 {
  Reporter.checkString("EmailAddress", EmailAddress);
  Reporter.checkSize("EmailReceivers", this.mailReceivers, 32767);
  try
  {this.mailMessage.addRecipient(Message.RecipientType.BCC, new InternetAddress (EmailAddress));
  this.mailReceivers.add(new EmailReceiver(EmailAddress, Message.RecipientType.BCC));
  this.mailDate.updateStamp();}
  catch (MessagingException E) {throw Reporter.throwFormat("Not a correct email address \"" + EmailAddress + "\"!");}
 }
 /**
  * This method will set the email subject.
  * @param Subject The email subject.
  */
 public final void setSubject (final String Subject)
 {
  Reporter.checkString("Subject", Subject); 
  try {this.mailMessage.setSubject(Subject);
  this.mailSubject = Subject;
  this.mailDate.updateStamp();} catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_SUBJECT", E);}
 }
 /**
  * This method will set the email message body.
  * @param BodyText The new email message.
  */
 public final void setBody (final String BodyText)
 {
  Reporter.checkEmptyString("BodyText", BodyText, false);
  this.mailContent = BodyText;
  this.mailDate.updateStamp();
 }
 /**
  * This method will append the email body.
  * BodyText += "this text";
  * @param BodyText The text to append.
  */
 public final void appendBody (final String BodyText)
 {
  Reporter.checkNull("BodyText", BodyText);
  this.mailContent = ((this.mailContent != null) ? this.mailContent : "") + BodyText;
  Reporter.checkString("BodyText", BodyText, false);
  this.mailDate.updateStamp();
 }
 /**
  * This method sets the "From" filed of the email.
  * This is usually not needed!
  * @param EmailAddress The email address of the
  * "From" field.
  */
 public final void setFrom (final String EmailAddress)
 {
  Reporter.checkString("EmailAddress", EmailAddress);
  try {if (this.mailSenders != null)
   Reporter.checkSize("EmailSenders", this.mailSenders, 32767);
  // setFrom replaces the From header, while mailSenders keeps every address given. getSender
  // returns the first one.
  this.mailMessage.setFrom(new InternetAddress(EmailAddress));
  if (this.mailSenders != null)
   this.mailSenders.add(EmailAddress);
  this.mailDate.updateStamp();} 
  catch (MessagingException E) {throw Reporter.throwFormat("Not a correct email address \"" + EmailAddress + "\"!");}
 }
 /**
  * This method removes all the recepients
  * from an email object. Good if you want
  * to reuse it.
  */
 public final void clearReceivers()
 {
  try {
  // An empty address array removes the header, so the message ends with no TO, CC or BCC.
  this.mailMessage.setRecipients(Message.RecipientType.TO, new Address[0]);
  this.mailMessage.setRecipients(Message.RecipientType.CC, new Address[0]);
  this.mailMessage.setRecipients(Message.RecipientType.BCC, new Address[0]);
  this.mailReceivers.clear();
 }catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_CLEAR_RECIPENTS", E);}
 }
 /**
  * This method set the email session data
  * to an existing session.
  * @param Session
  */
 public final void setSession (final EmailSession Session)
 {
  Reporter.checkNull("Session", Session);
  try
  {
   // Only TO, CC, BCC, the first From address, the subject and the flags carry over. Body and
   // attachments come from mailData at send time.
   MimeMessage newMessage = new MimeMessage(Session.emailSession);
   // getRecipients returns null when the header is absent, hence the checks.
   Address[] emailAddresses = this.mailMessage.getRecipients(Message.RecipientType.TO);

   if (emailAddresses != null)
    newMessage.setRecipients(Message.RecipientType.TO, emailAddresses); 
       
   emailAddresses = this.mailMessage.getRecipients(Message.RecipientType.CC);
   if (emailAddresses != null)
    newMessage.setRecipients(Message.RecipientType.CC, emailAddresses); 

   emailAddresses = this.mailMessage.getRecipients(Message.RecipientType.BCC);
   if (emailAddresses != null)
    newMessage.setRecipients(Message.RecipientType.BCC, emailAddresses); 

   emailAddresses = this.mailMessage.getFrom();
   if (emailAddresses != null && emailAddresses.length > 0)
    newMessage.setFrom(emailAddresses[0]);
	    
   newMessage.setSubject(this.mailMessage.getSubject());
   newMessage.setFlags(this.mailMessage.getFlags(), true);
	
   this.mailMessage = null;
   this.mailMessage = newMessage;
  } catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_SESSION", E);}
 }
 /**
  * This method will actually send the email to the
  * recepients.
  * @throws MessagingException if an error occurs.
  */
 public final void send()
 throws MessagingException
 {
  // Without the permission nothing is sent and no exception is thrown.
  if (Manager.checkPermission("networking-email"))
  {
   this.mailDate.updateStamp();
   // The sent date is taken at send time, not at construction.
   this.mailMessage.setSentDate(this.mailDate.getDate());
   MimeBodyPart Part = new MimeBodyPart();
   Part.setText((this.mailContent != null) ? this.mailContent : "");
   this.mailData.addBodyPart(Part);
   // The text part is appended after any attachment parts and removed again whether or not the
   // send succeeds, so between sends mailData holds only attachments and a second send does not
   // carry two copies of the body. With two attachments, parts 0 and 1 are the files and part 2 is
   // the text.
   try {
   this.mailMessage.setContent(this.mailData);
   this.mailMessage.saveChanges();
   Transport.send(this.mailMessage);
   } finally {this.mailData.removeBodyPart(Part);}
   Reporter.info("EMAIL", "Email \"" + this.toString() + "\" was sent!");
  }
 }
 /**
  * This method will actually send the email,
  * but this time using a existing transport
  * object.
  * @param transport the transport to use
  * @throws MessagingException if an error occurs
  */
 public final void send (final EmailTransport transport)
 throws MessagingException
 {
  if (Manager.checkPermission("networking-email"))
  {
   this.mailDate.updateStamp();
   this.mailMessage.setSentDate(this.mailDate.getDate());
   MimeBodyPart Part = new MimeBodyPart();
   Part.setText((this.mailContent != null) ? this.mailContent : "");
   this.mailData.addBodyPart(Part);
   try {
   this.mailMessage.setContent(this.mailData);
   // sendMessage, unlike Transport.send, does not call saveChanges itself, so the headers must
   // match the new content before this point.
   this.mailMessage.saveChanges();
   if (!transport.emailTunnel.isConnected())
    throw new MessagingException("Transport is not connected!");
   // sendMessage uses only the address array it is given, so all TO, CC and BCC recipients are
   // passed explicitly.
   transport.emailTunnel.sendMessage(this.mailMessage, this.mailMessage.getAllRecipients());
   } finally {this.mailData.removeBodyPart(Part);}
   Reporter.info("EMAIL", "Email \"" + this.toString() + "\" was sent!");
  }
 }
 /**
  * This method will check whether the
  * email is unread or not.
  * @return True if unread.
  */
 public final boolean isUnread()
 {
  // If the flags cannot be read, the email counts as read.
  try {return !this.mailMessage.getFlags().contains(Flags.Flag.SEEN);} catch (MessagingException E) {}
  return false;
 }
 /**
  * This method will check whether the
  * email contains a object or not.
  * @return True if it does.
  */
 public final boolean containsItems()
 {
  // A subject starting with "~" marks an email that carries items. A null subject never does.
  if (this.mailSubject != null && this.mailSubject.startsWith("~"))
   return true;
  return false;
 }
 /**
  * This method will check whether the
  * email contains files or not.
  * @return True if it has.
  */
 public final boolean hasAttachments()
 {
  return (!this.mailAttachments.isEmpty());
 }
 /**
  * <p>This method will automatically attempt to send the
  * email, but return true or false on if it was sent.
  * The authentication is done using the active
  * EmailSetting or the default settings.</p>
  * 
  * @return True if email was sent.
  */
 public final boolean sendEmail()
 {
  // Returns false both when the permission is missing and when sending fails. Failures are
  // reported, not thrown.
  if (Manager.checkPermission("networking-email"))
  {
   try {
  this.mailDate.updateStamp();
  this.mailMessage.setSentDate(this.mailDate.getDate());
  MimeBodyPart Part = new MimeBodyPart();
  Part.setText((this.mailContent != null) ? this.mailContent : "");
  this.mailData.addBodyPart(Part);
  try {
  this.mailMessage.setContent(this.mailData);
  this.mailMessage.saveChanges();
  Transport.send(this.mailMessage);
  } finally {this.mailData.removeBodyPart(Part);}
  Reporter.info("EMAIL", "EMAIL_SENT", "Email \"" + this.toString() + "\" was sent to \"" + this.getReceiver() + "\"!");
  return true;
   } catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_SEND", E); return false;}
  }
  return false;
 }
 /**
  * <p>This method will automatically attempt to send the
  * email, but return true or false on if it was sent.
  * This method uses a transport object (Connection)
  * to send. This allows to send multiply emails
  * using the same authentication.</p>
  * 
  * @see EmailTransport
  * @param transport The transport to use.
  * @return If the email was sent or not.
  */
 public final boolean sendEmail (final EmailTransport transport)
 {
  if (Manager.checkPermission("networking-email"))
  {
   try {
  this.mailDate.updateStamp();
  this.mailMessage.setSentDate(this.mailDate.getDate());
  MimeBodyPart Part = new MimeBodyPart();
  Part.setText((this.mailContent != null) ? this.mailContent : "");
  this.mailData.addBodyPart(Part);
  try {
  this.mailMessage.setContent(this.mailData);
  this.mailMessage.saveChanges();
  if (!transport.emailTunnel.isConnected())
   throw new MessagingException("Transport is not connected!");
  transport.emailTunnel.sendMessage(this.mailMessage, this.mailMessage.getAllRecipients());
  } finally {this.mailData.removeBodyPart(Part);}
  Reporter.info("EMAIL", "EMAIL_SENT", "Email \"" + this.toString() + "\" was sent to \"" + this.getReceiver() + "\"!");
  return true;
   } catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_SEND", E); return false;}
  }
  return false;
 }
 /**
  * This will "move" the email to a new session
  * and send it there, this is useful for emails
  * from the inbox.
  * @param Session The session to use.
  * @return If the email was sent or not.
  */
 public final boolean sendEmail (final EmailSession Session)
 {
  Reporter.checkNull("Session", Session);
  if (Manager.checkPermission("networking-email"))
  {
   try {
  // This copies the same fields as setSession, but this.mailMessage stays unchanged and only the
  // copy is sent.
  MimeMessage newMessage = new MimeMessage(Session.emailSession);
  Address[] emailAddresses = this.mailMessage.getRecipients(Message.RecipientType.TO);

  if (emailAddresses != null)
   newMessage.setRecipients(Message.RecipientType.TO, emailAddresses); 
   
  emailAddresses = this.mailMessage.getRecipients(Message.RecipientType.CC);
  if (emailAddresses != null)
   newMessage.setRecipients(Message.RecipientType.CC, emailAddresses); 

  emailAddresses = this.mailMessage.getRecipients(Message.RecipientType.BCC);
  if (emailAddresses != null)
   newMessage.setRecipients(Message.RecipientType.BCC, emailAddresses); 

  emailAddresses = this.mailMessage.getFrom();
  if (emailAddresses != null && emailAddresses.length > 0)
   newMessage.setFrom(emailAddresses[0]);
    	
  newMessage.setSubject(this.mailMessage.getSubject());
  newMessage.setFlags(this.mailMessage.getFlags(), true);
    	
  this.mailDate.updateStamp();
  newMessage.setSentDate(this.mailDate.getDate());
  MimeBodyPart Part = new MimeBodyPart();
  Part.setText((this.mailContent != null) ? this.mailContent : "");
  this.mailData.addBodyPart(Part);
  try {
  newMessage.setContent(this.mailData);
  newMessage.saveChanges();
  Transport.send(newMessage);
  } finally {this.mailData.removeBodyPart(Part);}
  Reporter.info("EMAIL", "EMAIL_SENT", "Email \"" + this.toString() + "\" was sent to \"" + this.getReceiver() + "\"!");
  return true;
  
   } catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_SEND", E); return false;}
  }
  return false;
 }
 /**
  * This method will set the email
  * an important one.
  * Please note this should be used on
  * a inbox email.
  * @return True = success.
  */
 public final boolean setImportant()
 {
  try {
  // On a message read from a folder the flag is set on that message. On a newly built message it
  // only changes the in-memory flags.
  this.mailMessage.setFlag(Flags.Flag.FLAGGED, true);
  this.mailDate.updateStamp();
  return true;} catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_FLAG_IMP", E);}
  return false;
 }
 /**
  * This method will set the emails "unread"
  * flag to read.
  * @return True = success.
  */
 public final boolean setRead()
 {
  try {
  this.mailMessage.setFlag(Flags.Flag.SEEN, true);
  this.mailDate.updateStamp();
  return true;} catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_FLAG_READ", E);}
  return false;
 }
 /**
  * This method will set the emails "unread"
  * flag to unread.
  * @return True = success.
  */
 public final boolean setUnRead()
 {
  try {
  this.mailMessage.setFlag(Flags.Flag.SEEN, false);
  this.mailDate.updateStamp();
  return true;} catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_FLAG_UNREAD", E);}
  return false;
 }
 /**
  * This method will set the emails "deleted"
  * flags to true.
  * @return True = success.
  */
 public final boolean deleteEmail()
 {
  try {
  this.mailMessage.setFlag(Flags.Flag.DELETED, true);
  this.mailDate.updateStamp();
  return true;} catch (MessagingException E) {Reporter.error("EMAIL", "EMIAL_FLAG_DEL", E);}
  return false;
 }
 /**
  * This method will return the number of
  * senders the email has had.
  * @return The number of senders.
  */
 public final int getSenderCount() {return this.mailSenders.size();}
 /**
  * This method will return the number of
  * receivers also called recepients the
  * email has.
  * @return The number of receivers.
  */
 public final int getReceiverCount() {return this.mailReceivers.size();}
 /**
  * This method will return the number of
  * attachments the email has had.
  * @return The number of enclosed attachments.
  */
 public final int getAttachmentCount() {return this.mailAttachments.size();}
 /**
  * This method will hash the email content,
  * subject, receivers, senders and attachments.
  * This allows to check for the same emails.
  * @return The hashcode for the email.
  */
 public final int hashCode()
 {return (this.getHash(this.mailContent) + this.getHash(this.mailSubject) + this.getHash(this.mailSenders) + this.getHash(this.mailReceivers) + this.getHash(this.mailAttachments) + ((this.mailMessage != null) ? 100 : 5));}
 /**
  * This method will return the email address
  * of the first sender, otherwise returns null.
  * @return The email address of the sender.
  */
 public final String getSender() {try {return this.mailSenders.get(0);} catch (ArrayIndexOutOfBoundsException E) {return null;}}
 /**
  * This method will return the first email
  * recepent, otherwise returns null.
  * @return The email address of the receiver.
  */
 public final String getReceiver() {try {return this.mailReceivers.get(0).Address;} catch (ArrayIndexOutOfBoundsException E) {return null;}}
 /**
  * This method will retrun the first
  * attachment's file path.
  * @return The file path of the attachment.
  */
 public final String getAttachment() {try {return this.mailAttachments.get(0);} catch (ArrayIndexOutOfBoundsException E) {return null;}}
 /**
  * This method will return the email subject.
  * @return The subject of the email.
  */
 public final String getSubject() {return this.mailSubject;}
 /**
  * This method will return the email body.
  * @return The email message body.
  */
 public final String getBody() {return this.mailContent;}
 /**
  * This method overrides the toString method.
  * @return A description of the email object.
  */
 public final String toString() {return "Email(" + this.getItemID() + ") [" + this.getSender() + " > " + this.getReceiver() + "]";}
 /**
  * This method will return all the email
  * address where the object was send from.
  * @return The email "From" list.
  */
 public final String[] getSenders()
 {return this.mailSenders.toArray(new String[0]);}
 /**
  * This method will return all the email
  * address that the object was addressed to.
  * @return The email "To", "CC" and "BCC" list.
  */
 public final String[] getReceivers()
 {
  final String[] returnArray = new String [this.mailReceivers.size()];
  // A short index is enough because the add methods cap receivers at 32767.
  for (short i = 0; i < returnArray.length; i++)
   returnArray[i] = this.mailReceivers.get(i).Address;
  return returnArray;
 }
 /**
  * This method will return all the file path's
  * that was attached to the email.
  * @return The attachments file path's.
  */
 public final String[] getAttachments()
 {return this.mailAttachments.toArray(new String[0]);}
 /**
  * This method will return the date object for
  * the email.
  * @return The email date.
  */
 public final Date getDate() {return this.mailDate.getDate();}
 /**
  * This method will return the time stamp for
  * the email.
  * @return The emails TimeStamp.
  */
 public final TimeStamp getStamp() {return this.mailDate;}
 /**
  * Returns a reply object.
  * @see Email#getReply(boolean)
  * @return The reply object.
  */
 public final Email getReply() {return this.getReply(false);}
/**
  * This method will return a forward/reply
  * object without the attachments but with
  * all the prefixes.
  * @param ReplyAll True if the method should
  * reply to all recepients.
  * @return A Email object with reply prefixes.
  */
 public final Email getReply (final boolean ReplyAll)
 {
  try {
  // This message is left as it is: a received one is read-only, and a sent one keeps the
  // Message-ID it was sent with, which reply() copies into the In-Reply-To header. The reply gets
  // recipients and a "Re:" subject but no content or attachments.
  final Email newEmail = new Email(this.mailMessage.reply(ReplyAll));
  if (this.mailContent != null)
   newEmail.setBody("\n" + "> From: " + this.getSender() + "\n> on " + this.mailDate.toString() + "\n" + this.mailContent.replaceAll("(?m)^", "> "));
  return newEmail;}
   catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_REPLY", E); return null;} 
 }
 /**
  * This method will clear all a mail settings.
  */
 public final static void deregesterEmail()
 {
  // Afterwards new emails use the server session, or a freshly built one when there is none.
  Email.clearEmailSession();
  customMailUserName = null;
  customMailPassword = null;
 }
 /**
  * This method will clear the current session
  * from the email object.
  */
 public final static void clearEmailSession()
 {
  customMailSession = null;
 }
 /**
  * This method will register a custom
  * email session for the Email object to
  * use.
  * @see EmailSession
  * @param Session The session to use.
  */
 public final static void registerEmail (final EmailSession Session)
 {
  Reporter.checkNull("Session", Session);
  Email.customMailUserName = null;
  Email.customMailPassword = null;
  // Credentials are cleared, since populateSession keeps a custom session only while none are
  // registered.
  Email.customMailSession = Session.emailSession;
 }
 /**
  * This method will register a custom
  * email settings that the email object
  * will use when connection to the mail
  * server.
  * @param Settings The settings to use.
  */
 public final static void registerEmail (final EmailSettings Settings)
 {
  Reporter.checkNull("Settings", Settings);
  // settings type 0 is SMTP
  if (Settings.settingsType != 0)
   throw Reporter.throwFormat("This is not an SMTP settings object!");
  Email.customMailUserName = null;
  Email.customMailPassword = null;
  // The settings are written into the shared mailSettings, and a session over them replaces any
  // earlier custom session.
  Settings.setSettings(Email.mailSettings);
  Email.customMailSession = Session.getInstance(Email.mailSettings);
 }
 /**
  * This method will let the email object
  * authenticate with a custom username
  * and password.
  * @param Settings The settings to use.
  * @param Username The username used.
  * @param Password The password used.
  */
 public final static void registerEmail (final EmailSettings Settings, final String Username, final String Password)
 {
  Reporter.checkString("Username", Username, false);
  Reporter.checkString("Password", Password, false);
  Reporter.checkNull("Settings", Settings);
  // settings type 0 is SMTP
  if (Settings.settingsType != 0)
   throw Reporter.throwFormat("This is not an SMTP settings object!");
  // With both values set, every later construction builds a new authenticated session from
  // mailSettings.
  Email.customMailUserName = Username;
  Email.customMailPassword = Password;
  Settings.setSettings(Email.mailSettings);
 }
 /**
  * This method will return the Email
  * object session if the object has a
  * custom session else it will return
  * server session, if the latter is null
  * it will return null.
  * @return The email session.
  */
 public final static EmailSession getSession()
 {
  // A new EmailSession wrapper is made on each call. The custom session takes precedence over the
  // server session.
  return (Email.customMailSession != null) ? new EmailSession(Email.customMailSession) : (EmailServer.serverSession != null) ? new EmailSession(EmailServer.serverSession) : null;
 }
 /**
  * This constructor creates a new
  * email object and sets a default
  * recepient.
  * @param EmailSession The session to use.
  * @param EmailAddress The recipent.
  */
 protected Email (final Session EmailSession, final InternetAddress EmailAddress)
 {
  super (Email.ITEM_CLASS_ID);
  Email.populateSession();
  this.mailDate = new TimeStamp();
  // In this form the three lists start empty.
  this.mailSenders = new Vector<String>();
  this.mailReceivers = new Vector<EmailReceiver>();
  this.mailAttachments = new Vector<String>();
  this.mailData = new MimeMultipart();
  Reporter.checkNull("EmailSession", EmailSession);
  Reporter.checkNull("EmailAddress", EmailAddress);
  try {
   this.mailMessage = new MimeMessage(EmailSession);
   this.mailMessage.addRecipient(Message.RecipientType.TO, EmailAddress);
   this.mailDate.updateStamp();
  }
  catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_ADD_RECPIPIENT", E);}
 }
 /**
  * This constructor will create a email
  * object from a existing mime message.
  * @param MailData The mime email.
  */
 protected Email (final Message MailData)
 throws MessagingException
 {
  this();
  Reporter.checkNull("MailData", MailData);
  // The message built by this() is discarded. The passed message becomes the backing message, so
  // later flag changes act on it. Any Message that is not a MimeMessage fails the cast with
  // ClassCastException.
  this.mailMessage = (MimeMessage)MailData;
  this.mailSubject = MailData.getSubject();
  this.mailDate.updateData(MailData.getReceivedDate());
  Address[] mailAddr = MailData.getFrom();
  if (mailAddr != null)
  {for (int i = 0; i < mailAddr.length; i++)
   this.mailSenders.add(String.valueOf(mailAddr[i]));}
  mailAddr = MailData.getRecipients(Message.RecipientType.TO);
  if (mailAddr != null)
  {for (int i = 0; i < mailAddr.length; i++)
   this.mailReceivers.add(new EmailReceiver(String.valueOf(mailAddr[i]), Message.RecipientType.TO));}
  mailAddr = MailData.getRecipients(Message.RecipientType.CC);
  if (mailAddr != null)
  {for (int i = 0; i < mailAddr.length; i++)
   this.mailReceivers.add(new EmailReceiver(String.valueOf(mailAddr[i]), Message.RecipientType.CC));}
  mailAddr = MailData.getRecipients(Message.RecipientType.BCC);
  if (mailAddr != null)
  {for (int i = 0; i < mailAddr.length; i++)
   this.mailReceivers.add(new EmailReceiver(String.valueOf(mailAddr[i]), Message.RecipientType.BCC));}
  // An IOException while reading content leaves the body empty rather than null. Senders and
  // receivers read above are kept.
  try {
  // A String content becomes the body directly. For a multipart, parts with a file name are saved
  // to temporary files and all other parts are joined, in part order, into the body. Any other
  // content type leaves the body null.
  if (MailData.getContent() != null && MailData.getContent() instanceof String)
   this.mailContent = MailData.getContent().toString();
  else if (MailData.getContent() != null && MailData.getContent() instanceof MimeMultipart)
  { 
   MimeMultipart MailBody = (MimeMultipart)MailData.getContent();
   BodyPart BodyPart = null;
   ByteArrayOutputStream outStream = new ByteArrayOutputStream();
   for (int i = 0; i < MailBody.getCount(); i++)
   {
    BodyPart = MailBody.getBodyPart(i);
    if (BodyPart.getFileName() != null)
    {
     String MailAttachment = BodyPart.getFileName();
     if (MailAttachment != null)
     {
      // The name is split at its first dot: "report.tar.gz" gives prefix "report" and suffix
      // ".tar.gz". A name without a dot gets the suffix ".tmp". A prefix shorter than the three
      // characters a temp file needs is padded with "___".
      final String Prefix = (MailAttachment.indexOf('.') >= 0) ? MailAttachment.substring(0, MailAttachment.indexOf('.')) : MailAttachment;
      MailAttachment = Stream.TempNewFile(((Prefix.length() < 3) ? Prefix + "___" : Prefix), ((MailAttachment.indexOf('.') >= 0) ? MailAttachment.substring(MailAttachment.indexOf('.')) : ".tmp"));
      final InputStream partStream = BodyPart.getInputStream();
      try {
       Stream fileStream = Stream.getFileOutputStream(MailAttachment, true);
       try {fileStream.writeFromStream(partStream);}
       finally {fileStream.close();}
      } finally {partStream.close();}
      Reporter.info("EMAIL", "EMAIL_ATTACH", "Got Attachment, saved as \"" + MailAttachment + "\"");
      this.mailAttachments.add(MailAttachment);
     }
    }
    else
    {
     Stream attachmentStream = new DataStream (BodyPart.getInputStream());
     try {attachmentStream.readToStream(outStream);}
     finally {attachmentStream.close();}
    }
   }
   outStream.close();
   // Bytes are decoded with the platform default charset, whatever charset the parts declare.
   this.mailContent = new String (outStream.toByteArray());
  }
 } catch (IOException E) {Reporter.error("EMAIL", "EMAIL_CONTENT", E); this.mailContent = "";}
 }
 protected final void readItem (final Stream inStream)
 throws IOException
 {
  // Fields are read in the same order writeItem writes them. The two methods must change together,
  // or stored emails will be misread.
  this.readItemStorage(inStream, this.mailDate);
  this.itemEnc.readToShortStringList(inStream, this.mailSenders);
  this.itemEnc.readStorageList(inStream, EmailReceiver.class, this.mailReceivers);
  this.itemEnc.readToShortStringList(inStream, this.mailAttachments);
  this.mailSubject = this.itemEnc.readString(inStream);
  this.mailContent = this.itemEnc.readLongString(inStream);
 }
 protected final void writeItem (final Stream outStream)
 throws IOException
 {
  // The order is date, senders, receivers, attachments, subject, body. readItem relies on it.
  this.mailDate.writeStorage(this.itemEnc, outStream);
  this.itemEnc.writeShortStringList(outStream, this.mailSenders);
  this.itemEnc.writeStorageList(outStream, this.mailReceivers);
  this.itemEnc.writeShortStringList(outStream, this.mailAttachments);
  this.itemEnc.writeString(outStream, this.mailSubject);
  this.itemEnc.writeLongString(outStream, this.mailContent);
 }
 protected final void setCorrupted()
 {
  // Everything is reset to empty values. "(no subject)" does not start with "~", so containsItems
  // is false afterwards.
  this.mailDate.updateData(new byte[6]);
  this.mailSenders.clear();
  this.mailReceivers.clear();
  this.mailAttachments.clear();
  this.mailContent = "";
  this.mailSubject = "(no subject)";
 }
 protected final CRCStream getItemStream()
 {
  // The body is decoded back to bytes for the item stream. When decoding yields null, there is no
  // stream.
  final byte[] dataBytes = EncoderString.decodeStringToBytes(this.mailContent);
  return (dataBytes != null) ? new CRCStream (new ByteArrayInputStream (dataBytes)) : null;
 }
 protected final Email doClone()
 {return null;}
 protected static final class EmailAuth
 extends Authenticator
 {
  protected final PasswordAuthentication userAuthData;
  protected EmailAuth (final String Username, final String Password)
  {this.userAuthData = new PasswordAuthentication(Username, Password);}
  /**
   * The same credentials are returned for every authentication request of the session.
   */
  protected final PasswordAuthentication getPasswordAuthentication()
  {return this.userAuthData;}
 }
 private static final void populateSession()
 {
  // A custom session is kept until credentials are registered, so a session set through
  // registerEmail(EmailSession), or one built here before, stays in use.
  if (Email.customMailSession != null && customMailUserName == null)
   return;
  // && binds tighter than ||, so a fresh authenticated session is built when there is no server
  // session, or when both a custom username and password are registered. Without a server session
  // or credentials, EmailAuth gets a null username and password.
  if (EmailServer.serverSession == null || customMailUserName != null && customMailPassword != null)
   Email.customMailSession = Session.getInstance(mailSettings, new EmailAuth (customMailUserName, customMailPassword));
  else {if (EmailServer.serverSession == null)
   Email.customMailSession = Session.getDefaultInstance(mailSettings);}
 }
 private final static void populateEmailMime (final Email Data)
 {
  // An invalid stored address or a missing attachment file stops the conversion at that point. It
  // is only reported, not thrown.
  try {
   Email.populateSession();
   // Item data read from a stream carries no MIME message. One is rebuilt here from the stored
   // fields, with the same session choice as the no-argument constructor.
   Data.mailMessage = new MimeMessage((Email.customMailSession != null) ? Email.customMailSession : EmailServer.serverSession);
   Data.mailData = new MimeMultipart();
   Data.mailMessage.setSentDate(Data.mailDate.getDate());
   Data.mailMessage.setSubject(Data.mailSubject);
   // setText makes the rebuilt message single-part. Sending replaces that content with mailData
   // plus a fresh text part.
   Data.mailMessage.setText(Data.mailContent);
   for (int i = 0; i < Data.mailReceivers.size(); i++)
    Data.mailMessage.addRecipient(Data.mailReceivers.get(i).getType(), new InternetAddress (Data.mailReceivers.get(i).Address));
   InternetAddress[] emailAddr = new InternetAddress[Data.mailSenders.size()];
   for (int i = 0; i < emailAddr.length; i++)
    emailAddr[i] = new InternetAddress (Data.mailSenders.get(i));
   // Every stored sender goes into From, although setFrom keeps only the latest one in the header.
   Data.mailMessage.addFrom(emailAddr);
   // addAttachment appends each path again, so the loop runs over the stored count and the list
   // is cut back to the stored paths afterwards.
   final int Attachments = Data.mailAttachments.size();
   final Date StoredDate = Data.mailDate.getDate();
   for (int i = 0; i < Attachments; i++)
    Data.addAttachment(Data.mailAttachments.get(i));
   Data.mailDate.updateData(StoredDate);
   Data.mailAttachments.setSize(Attachments);
   return;
  } catch (MessagingException E) {Reporter.error("EMAIL", "EMAIL_CONVERT", "Failed to reconvert email \"" + Data.toString() + "\" " + E.toString());}
  catch (IOException E) {Reporter.error("EMAIL", "EMAIL_CONVERT", "Failed to reconvert email \"" + Data.toString() + "\" " + E.toString());}
 }
}
