/*
 * Registers a custom Java plug-in with the server through a SOAP task service. addJavaPlugIN reads
 * a jar file into a JarContent and adds it to a new class loader environment. It then builds one
 * of three plug-in descriptors chosen by the type string: a custom condition, an alert notifier,
 * or a message field evaluator for any other value. The condition and evaluator descriptors carry
 * the jar environment. The alert notifier gets an empty environment plus a SETTINGS property
 * pointing at a config file. main passes exactly four arguments through, and otherwise prints
 * usage and exits.
 */
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.classloader.JarContent;
import com.ixderio.config.Blob;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.db.JavaCustomConditionLC;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.task.IJavaPlugInTask;
import com.ixderio.soapstation.task.IJavaPlugInTaskServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.axis.client.Stub;

/**
 * This class is aimed to add custom java plug - in through SOAP
 */
class SetJavaPlugIN {

    private static String admin = "admin";
    private static String adminpwd = "<admin-password>";

    public void addJavaPlugIN( String filePath, String keyName, String className, String pluginType )
      throws Exception {
      IJavaPlugInTask ss =
        new IJavaPlugInTaskServiceLocator().getIJavaPlugInTask();
      ((Stub) ss).setUsername(admin);
      ((Stub) ss).setPassword(adminpwd);

      JarContent jarContent = null;
      Blob b = new Blob();
      // An alert notifier gets no jar: its filePath is only its ConfigFile setting.
      byte[] jarFileContents = pluginType.equals( "alertnotifier" ) ? new byte[0] :
        getJarFileContents(new File(filePath));
      b.setBytes(jarFileContents);
      jarContent = new JarContent();
      jarContent.setData(b);

      DynamicClassLoaderEnvironment env =
        new DynamicClassLoaderEnvironment();
      // A new environment may report no jars, so null is treated as empty. The jar is added as the
      // last element, giving an array of length one when the environment starts with no jars.
      JarContent[] contents = env.getJars();
      JarContent[] newContent = null;
      if (contents == null) {
        contents = new JarContent[0];
      }
      newContent = new JarContent[contents.length + 1];
      for (int i = 0; i < contents.length; i++) {
        newContent[i] = contents[i];
      }
      newContent[contents.length] = jarContent;
      env.setJars(newContent);
      env.setKeyName("classpath");

      PluginProperty tmpProp[];

      String pluginClass = className;


      // The type string is compared case sensitively. Anything that is neither customcondition nor
      // alertnotifier, including custommsgfield or a misspelling, falls to the message field
      // evaluator branch.
      if( pluginType.equals( "customcondition" ) ){
        JavaCustomConditionLC lc =
          new JavaCustomConditionLC();
        lc.setClassName(pluginClass);
        lc.setDescription("qa custom plugin");
        lc.setKeyName(keyName);
        lc.setEnvironment(env);

        lc.setIsMgrCachable( new Boolean( true ) );
        lc.setIsHidden( new Boolean( false ) );
        lc.setIsProvisionable( new Boolean( true ) );

        ss.addPlugin(lc);
      }
      else if( pluginType.equals( "alertnotifier" ) ) {
        AlertPluginConfigLC lc =
          new AlertPluginConfigLC();
        lc.setClassName(pluginClass);
        lc.setDescription("qa snmp plugin");
        lc.setKeyName(keyName);
        // This branch uses its own empty environment, so the empty jar built above is not sent
        // with it.
        lc.setEnvironment( new DynamicClassLoaderEnvironment() );

        //classsettings
        tmpProp = new PluginProperty[ 1 ];
        tmpProp[ 0 ] = new PluginProperty();
        tmpProp[ 0 ].setKeyName( "SETTINGS" );
        // add config file keyID and config file to it.
        String value = "KeyID=SnmpPlugin.default\n" + "ConfigFile=" + filePath;
        tmpProp[ 0 ].setValue( value );

        lc.setClassSettings( tmpProp );

        ss.addPlugin(lc);
      }
      else {

        MsgFieldEvaluatorLC lc =
            new MsgFieldEvaluatorLC();
        lc.setClassName(pluginClass);
        lc.setDescription("qa custom plugin");
        lc.setKeyName(keyName);
        lc.setEnvironment(env);

        lc.setIsMgrCachable( new Boolean( true ) );
        lc.setIsHidden( new Boolean( false ) );
        lc.setIsProvisionable( new Boolean( true ) );


        ss.addPlugin(lc);
      }
    }

    /**
     * Reads the whole file in 4 KB chunks; a missing or unreadable file raises an unchecked
     * exception. The stream is not closed.
     */
    public byte[] getJarFileContents(File file) {
    try {
      FileInputStream fis = new FileInputStream(file);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] in = new byte[4 * 1024];
      // For a 10000-byte file, the reads return 4096, 4096 and 1808 bytes, then -1 at end of file,
      // which ends the loop.
      int read = fis.read(in);
      while (read > 0) {
        baos.write(in, 0, read);
        read = fis.read(in);
      }
      return baos.toByteArray();
    } catch (IOException e) {
      // unreadable file: stop instead of registering an empty jar
      throw new RuntimeException("Cannot read jar file: " + file, e);
    }
  }

    public static void main(String[] args)
      throws Exception {

      // The arguments are file path, key name, class name and plug-in type, in that order.
      if (args.length == 4) {
          SetJavaPlugIN s = new SetJavaPlugIN();
          s.addJavaPlugIN( args[0], args[1], args[2], args[3]);
      } else {
          System.out.println("Usage java URLPath keyName className plugINType");
          System.out.println("plugINType = [ customcondition | custommsgfield ]");
          System.exit(0);
      }
    }
}
