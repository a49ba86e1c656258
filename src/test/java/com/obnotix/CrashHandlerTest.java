/*
 * Raises an uncaught exception on a new thread and checks what CrashHandler, installed as the
 * default handler, leaves behind. It should write a log file under the external storage error path
 * and send a mail with the report and the log attached, through a GreenMail SMTPS server on a free
 * port. setUp points the app at that server with the colonelnet.smtp system properties and a TLS
 * context that accepts its test certificate; tearDown restores the default context and clears the
 * properties. The handler is a singleton, so each test gives it a new MailSender and log path
 * before crashing.
 */
package com.obnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.colonelnet.TestSupport;
import com.icegreen.greenmail.util.DummyTrustManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/** J38 the crash report: the log file and the mail, sent through a local SMTPS server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the local server's test certificate needs the JDK's own TLS
public class CrashHandlerTest {
	private GreenMail smtps;
	private CrashHandler handler;
	private SSLContext jdkSsl;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// the app trusts the local server's test certificate
		jdkSsl = SSLContext.getDefault();
		SSLContext trusting = SSLContext.getInstance("TLS");
		// DummyTrustManager accepts any certificate, and the context is installed as the process
		// default so connections made without their own context pick it up.
		trusting.init(null, new TrustManager[] { new DummyTrustManager() }, null);
		SSLContext.setDefault(trusting);
		// dynamicPort picks a free port, which is passed on below through colonelnet.smtp.port.
		smtps = new GreenMail(ServerSetupTest.SMTPS.dynamicPort());
		smtps.start();
		smtps.setUser("reporter@mail.example", "reporter@mail.example", "<smtp-password>");
		System.setProperty("colonelnet.smtp.host", "127.0.0.1");
		System.setProperty("colonelnet.smtp.port", String.valueOf(smtps.getSmtps().getPort()));
		handler = CrashHandler.getInstance();
		// the handler was made when the first test's application started: it takes this run's mail server and
		// storage folder as it would at a start
		handler.mailSender = new MailSender();
		handler.logFilePath = Environment.getExternalStorageDirectory() + com.landerex.AppConfig2.errorCachePath
				+ handler.logFileName;
		// Storage starts mounted so the log can be written; the third test unmounts it to keep the
		// log from being written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		smtps.stop();
		SSLContext.setDefault(jdkSsl);
		System.clearProperty("colonelnet.smtp.host");
		System.clearProperty("colonelnet.smtp.port");
		// Quits every looper except the main one, so no background looper thread carries over into
		// the next test.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				looper.quit();
			}
		}
	}

	/** An uncaught exception on an app thread, handled by the handler the application installed. */
	private static void crash() throws InterruptedException {
		// The thread dies from the exception and the default handler receives it. join waits up to
		// 60 seconds for the thread to end, and the mail can still arrive after that, which is why
		// the tests then wait for incoming mail.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom in the app");
		});
		thread.start();
		thread.join(60000);
	}

	@Test
	public void crashWritesTheLogAndMailsTheReportWithIt() throws Exception {
		// Identity check: the handler the application installed must be this singleton.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() == handler);
		crash();
		assertTrue(smtps.waitForIncomingEmail(10000, 1));
		MimeMessage mail = smtps.getReceivedMessages()[0];
		assertEquals("来自android的异常报告", mail.getSubject());
		Multipart parts = (Multipart) mail.getContent();
		assertEquals(2, parts.getCount());
		// Body part 0 is the report text with the exception message; part 1 is the attachment
		// named Error.log holding the stack trace.
		assertTrue(((String) parts.getBodyPart(0).getContent()).contains("boom in the app"));
		assertEquals("Error.log", parts.getBodyPart(1).getFileName());
		assertTrue(new String(parts.getBodyPart(1).getInputStream().readAllBytes(), "UTF-8").contains("IllegalStateException"));
		// After a successful send the log file is deleted.
		assertFalse(new File(handler.logFilePath).exists());
	}

	@Test
	public void offlineCrashLeavesTheLogAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the report is not mailed, and the log file keeps the stack trace
		// and the 版本编号 line.
		shadowOf(cm).setActiveNetworkInfo(null);
		crash();
		String log = new String(Files.readAllBytes(new File(handler.logFilePath).toPath()), "UTF-8");
		assertTrue(log.contains("java.lang.IllegalStateException: boom in the app"));
		assertTrue(log.contains("版本编号"));
		// Read straight after the crash with no wait, since no mail is expected.
		assertEquals(0, smtps.getReceivedMessages().length);
	}

	@Test
	public void logNotWrittenStillMailsTheReportWithoutAttachment() throws Exception {
		// Unmounted storage and a deleted old file leave no log to attach, so the mail carries the
		// report body alone.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		new File(handler.logFilePath).delete();
		crash();
		assertTrue(smtps.waitForIncomingEmail(10000, 1));
		Multipart parts = (Multipart) smtps.getReceivedMessages()[0].getContent();
		assertEquals(1, parts.getCount());
		assertTrue(((String) parts.getBodyPart(0).getContent()).contains("boom in the app"));
	}
}
