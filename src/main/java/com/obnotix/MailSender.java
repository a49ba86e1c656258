/*
 * Builds one JavaMail session in the constructor, with SMTP authentication over an SSL socket on
 * the configured port, and registers itself as the session's Authenticator to supply the fixed
 * credentials. sendMail assembles a multipart message from a text part and an optional file
 * attachment, then sets the sender, recipients, subject and content before sending. Each step
 * catches and prints its own exception, so later steps still run after an earlier one fails. The
 * method is synchronized, so concurrent callers use the shared session one at a time.
 */
package com.obnotix;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import java.security.Security;
import java.util.Properties;

/**
 * All mail settings are fixed in the constructor; the host and port come from the system properties
 * colonelnet.smtp.host and colonelnet.smtp.port when they are set.
 */
public class MailSender extends Authenticator {

	private String smtpHost = System.getProperty("colonelnet.smtp.host", "smtp.qq.com");
	private String smtpPort = System.getProperty("colonelnet.smtp.port", "465");
	private String username = "reporter@mail.example";
	private String password = "<smtp-password>";
	private Session session;

	// registers the Harmony JSSE provider used by the SSL socket factory
	static {
		Security.addProvider(new JsseProvider());
	}

	public MailSender() {
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", smtpHost);
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.port", smtpPort);
		// Using the SMTP port for the socket factory opens the connection as SSL from the start,
		// e.g. on 465.
		props.put("mail.smtp.socketFactory.port", smtpPort);
		props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		// If the SSL socket cannot be made, no plain-socket retry is attempted.
		props.put("mail.smtp.socketFactory.fallback", "false");
		// Sending does not wait for the server's reply to QUIT.
		props.setProperty("mail.smtp.quitwait", "false");

		// Passing this lets the session call getPasswordAuthentication, since smtp.auth is true.
		session = Session.getInstance(props, this);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}


	/**
	 * fileName must be non-null, and an empty string means no attachment; recipients is a
	 * semicolon-separated list.
	 */
	synchronized public void sendMail(String title, String content, String fileName, String recipients) {
		try {
			MimeMultipart mainPart = new MimeMultipart();
			MimeBodyPart textPart = new MimeBodyPart();
			MimeBodyPart attachmentPart = new MimeBodyPart();
			textPart.setText(content);
			mainPart.addBodyPart(textPart);
			if (!fileName.equals("")) {
				FileDataSource dataSource = new FileDataSource(fileName);

				attachmentPart.setDataHandler(new DataHandler(dataSource));
				// The attachment is named after the file's last path component, e.g. Error.log.
				attachmentPart.setFileName(dataSource.getName());
				mainPart.addBodyPart(attachmentPart);
			}
			MimeMessage msg = new MimeMessage(session);
			try {
				msg.setFrom(new InternetAddress(username));
			} catch (AddressException e1) {

				e1.printStackTrace();
			} catch (MessagingException e1) {

				e1.printStackTrace();
			}
			try {

				// For example "a@x;b@y;" gives two addresses, because split drops the trailing
				// empty string.
				String[] addresses = recipients.split(";");
				InternetAddress[] recipientAddresses = new InternetAddress[addresses.length];

				for (int i = 0; i < addresses.length; i++) {
					recipientAddresses[i] = new InternetAddress(addresses[i]);
				}

				// One malformed address throws before this line, so no recipients are set at all.
				msg.setRecipients(Message.RecipientType.TO, recipientAddresses);
			} catch (AddressException e) {
				e.printStackTrace();
			} catch (MessagingException e) {
				e.printStackTrace();
			}

			try {
				msg.setSubject(title, "UTF-8");
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			try {
				msg.setContent(mainPart);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			try {
				msg.saveChanges();
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			try {
				Transport.send(msg); }
			catch (MessagingException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	
}
