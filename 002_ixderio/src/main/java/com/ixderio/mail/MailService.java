package com.ixderio.mail;

public class MailService {
}
