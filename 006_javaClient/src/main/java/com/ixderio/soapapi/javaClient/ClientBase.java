/*
 * Serves as the base for interactive console clients. It keeps the shared Config and sends all
 * output to the single Log instance. Plain messages are logged at level 0 and "name: value" fields
 * at level 1 unless a level is given. init asks through Input whether to impersonate another user,
 * then initializes the Config. displayVersion reads the server version through that Config.
 */
package com.ixderio.soapapi.javaClient;

import com.ixderio.ProductVersion;
import com.ixderio.soapapi.Config;
import com.ixderio.soapapi.Log;
import com.ixderio.soapapi.Util;

public class ClientBase
{
  protected Config itsConfig;

  protected ClientBase(Config config)
  {
    this.itsConfig = config;
  }

  protected Log getLog() {
    return Log.getInstance();
  }

  protected boolean debugOn() {
    return getLog().debugOn();
  }

  protected void debug(String message)
  {
    debug(0, message);
  }

  protected void debug(int level, String message)
  {
    getLog().debug(level, message);
  }

  protected void info(String message)
  {
    info(0, message);
  }

  protected void info(int level, String message) {
    getLog().info(level, message);
  }

  protected void infoField(String name, boolean value)
  {
    // The boolean is turned into text by Util.BooleanValue and then takes the Object path, so
    // every field is logged as "name: value".
    infoField(1, name, value);
  }

  protected void infoField(int level, String name, boolean value)
  {
    infoField(level, name, Util.BooleanValue(value));
  }

  protected void infoField(String name, Object value)
  {
    infoField(1, name, value);
  }

  protected void infoField(int level, String name, Object value)
  {
    info(level, name + ": " + Util.toString(value));
  }

  public void init()
    throws Exception
  {
    // This is set before itsConfig.init() runs, and impersonation is also stored before that call.
    this.itsConfig.setMaintainSession(true);
    // Only an exact "y" turns on impersonation. The default "n", or any other answer, skips the
    // three prompts.
    if ("y".equals(Input.read("Would you like to impersonate another user", "n"))) {
      String userName = Input.read("UserName", "User_Admin");
      String role = Input.read("role", "Admin");
      // There is no default here, so pressing Enter gives an empty group string.
      String group = Input.read("group");
      this.itsConfig.setImpersonate(userName, role, group);
    }
    this.itsConfig.init();
  }

  protected void displayVersion()
    throws Exception
  {
    String sdkVersion = Util.getTaskAPISpecificationVersion();
    ProductVersion serverVersion = this.itsConfig.productInfoTask.getVersion();
    info("SDK Version is: " + sdkVersion);
    info("Server Version is: " + serverVersion.getLogicalVersion());
  }
}
