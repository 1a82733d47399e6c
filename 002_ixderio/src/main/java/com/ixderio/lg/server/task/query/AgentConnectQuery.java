package com.ixderio.lg.server.task.query;

import com.ixderio.config.Credential;

import java.io.Serializable;

/**
 * The admin URL of an agent and the credential to reach it with.
 */
public class AgentConnectQuery implements Serializable {
	/**
	 * No serialVersionUID is declared, so the serialized form depends on the ID the JVM computes
	 * from the class shape.
	 */
	private Credential itsCredential;
	private String itsUrl;

	public Credential getCredential() {
		return itsCredential;
	}
	public void setCredential(Credential credential) {
		itsCredential = credential;
	}
	public String getUrl() {
		return itsUrl;
	}
	public void setUrl(String url) {
		itsUrl = url;
	}
}
