/*
 * Sends one plain-text test email over SMTP from a standalone main method. It writes server, port,
 * authentication, SSL and timeout settings into the JVM-wide system properties, builds a session
 * with an authenticator, fills a MimeMessage, and hands it to Transport.send, with the session's
 * protocol trace printed to standard output.
 */
package com.c2k.mail.test;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class test_mail {

	@SuppressWarnings("unused")
	public static void main(String[] args) throws AddressException, MessagingException
	{
		// These flags are fixed constants; use_auth also gates the STARTTLS, SSL, timeout and
		// trust settings below, so setting it false leaves only host and port configured.
		final boolean use_auth = true;
		final boolean use_ssl  = true;
		final boolean use_tls  = false;
		
		String from = "servidor@correo.example";
		String recip = "usuario@correo.example";
		String host = "203.0.113.10";
		String user = "usuario";
		String pass = "PASSWORD";
		String ssl_trust = "*";
		// Port 465 goes with use_ssl, where the connection is encrypted from the start rather than
		// upgraded by STARTTLS.
		int port = 465;
		int timeout = 30;
		String subject = "This is a test";
		String body = "Testing";
		
		
		// Get a Properties object
	    Properties props = System.getProperties();
	    props.put("mail.smtp.host", host);
	    props.put("mail.smtp.port", String.valueOf(port));
	    
	    
	    if(use_auth)
	    {
	    	props.put("mail.smtp.auth", "true");
	    	props.put("mail.smtp.user", user);
	        props.put("mail.smtp.password", pass);
	        
	        props.put("mail.smtp.starttls.enable", use_tls ? "true" : "false");
            props.put("mail.smtp.ssl.enable", use_ssl ? "true" : "false");
	        // The timeout is kept in seconds but JavaMail reads milliseconds, so 30 becomes 30000.
	        props.put("mail.smtp.connectiontimeout", timeout * 1000);
	        props.put("mail.smtp.timeout", timeout * 1000);
	        props.put("mail.smtp.ssl.trust", host);
	    }
	    
	    // JavaMail asks this authenticator for credentials when mail.smtp.auth is true.
	    final Authenticator authenticator = new Authenticator() 
	    {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() 
            {
                return new PasswordAuthentication("usuario", "PASSWORD");
            }
        };
        final Session session = Session.getInstance(props, authenticator);
        session.setDebug(true);
        final MimeMessage message = new MimeMessage(session);

	    message.setFrom(new InternetAddress(from));
	    message.addRecipient(Message.RecipientType.TO, new InternetAddress(recip));
	    message.setSubject(subject);
	    message.setText(body);

        // Connects with the session's settings, sends to every recipient and closes; any failure
        // leaves main as a MessagingException.
        Transport.send(message);
	}
}
