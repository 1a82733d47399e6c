package com.ixderio.mail;

public class SmtpServer {
}
