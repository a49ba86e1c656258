package com.obnotix;

import a.a.i;
import a.b.ag;
import a.b.b.a_2;
import a.b.b.g;
import a.b.b.l;
import a.b.b.m;
import a.b.b.o;
import a.b.c_2;
import a.b.n;
import a.b.r;
import a.b.x;

import java.security.Security;
import java.util.Properties;

/**
 * All mail settings are fixed in the constructor.
 */
public class MailSender extends c_2 {

	private String smtpHost = "smtp.qq.com";
	private String username = "reporter@mail.example";
	private String password = "<smtp-password>";
	private x session;

	// registers the Harmony JSSE provider used by the SSL socket factory
	static {
		// addProvider appends at the lowest preference, so providers that were already registered
		// still win.
		Security.addProvider(new JsseProvider());
	}

	public MailSender() {
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", smtpHost);
		props.put("mail.smtp.auth", "true");
		// Port 465 with an SSL socket factory uses TLS from the first byte. Fallback false forbids
		// retrying on a plain socket.
		props.put("mail.smtp.port", "465");
		props.put("mail.smtp.socketFactory.port", "465");
		props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.socketFactory.fallback", "false");
		// The client does not wait for the server's reply to QUIT.
		props.setProperty("mail.smtp.quitwait", "false");

		session = x.a(props, this);
	}

	@Override
	protected r a() {
		return new r(username, password);
	}


	/**
	 * Synchronized so that concurrent sends on the shared instance don't interleave.
	 */
	synchronized public void sendMail(String title, String content, String fileName, String recipients) {
		try {
			o mainPart = new o();
			l part1 = new l();
			l part2 = new l();
			part1.d(content);
			mainPart.a(part1);
			// An empty fileName means no attachment.
			if (!fileName.equals("")) {
				i fds = new i(fileName);

				part2.a(new a.a.d(fds));
				part2.c(fds.c());
				mainPart.a(part2);
			}
			m msg = new m(session);
			try {
				msg.a(new g(username));
			} catch (a_2 e1) {

				e1.printStackTrace();
			} catch (n e1) {

				e1.printStackTrace();
			}
			try {

				// split drops trailing empty entries, so "a;b;" gives two addresses.
				String[] mailserivers = recipients.split(";");
				g[] ads = new g[mailserivers.length];

				for (int i = 0; i < mailserivers.length; i++) {
					ads[i] = new g(mailserivers[i]);
				}

				msg.a(a.b.m.a, ads);
			} catch (a_2 e) {
				e.printStackTrace();
			} catch (n e) {
				e.printStackTrace();
			}

			// Each step has its own try, so a failure in one step doesn't stop the later steps.
			try {
				msg.b(title, "UTF-8");
			} catch (n e) {
				e.printStackTrace();
			}
			try {
				msg.a(mainPart);
			} catch (n e) {
				e.printStackTrace();
			}
			try {
				msg.b();
			} catch (n e) {
				e.printStackTrace();
			}
			try {
				ag.a(msg); }
			catch (n e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	
}
