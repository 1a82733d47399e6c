import com.ixderio.soapapi.SupportZipDownload;
import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapapi.soapstation.SdlTask;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.task.WsdlBindingDef;
import com.ixderio.soapstation.task.WsdlBindingOperationDef;
import com.ixderio.soapstation.task.WsdlContentDef;
import com.ixderio.soapstation.task.WsdlHttpPortDef;
import com.ixderio.soapstation.task.WsdlPortDef;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * An example caller of the soapapi library (004), not part of the build: it connects to the
 * management server, finds an application by name (creating it when there is none), parses a WSDL
 * (a file, or a URL the server fetches) and downloads the support zip.
 *
 * Arguments: [server URL, default http://localhost:4040/lgserver] [application name, default
 * Orders] [WSDL file or URL, default the WSDL the server publishes for IProductInfoTask].
 */
public class SoapApiExample {
    public static void main(String[] args) throws Exception {
        String server = args.length > 0 ? args[0] : "http://localhost:4040/lgserver";
        String appName = args.length > 1 ? args[1] : "Orders";
        // By default the example parses the WSDL that the server itself publishes.
        String wsdl = args.length > 2 ? args[2] : server + "/api/IProductInfoTask.aapi?wsdl";

        // connect: every task's address is this server's, signed in as admin
        SSTConfig config = new SSTConfig("admin", "secret", server);
        config.init();
        System.out.println("Connected to " + server + ", server version "
            + config.productInfoTask.getVersion().getLogicalVersion());

        // find an application by name
        Application app = (Application) config.findFirstIfExists(Application.class, appName);
        // findFirstIfExists gives null when no application has the name. The application is then
        // created and read back, so it carries the key ID printed below.
        if (app == null) {
            Application created = new Application();
            created.setKeyName(appName);
            created.setDescription("made by SoapApiExample");
            config.appTask.createApplication(created);
            System.out.println("Application " + appName + " not found: created it");
            app = (Application) config.findFirst(Application.class, appName);
        }
        System.out.println("Found application " + app.getKeyName() + " (" + app.getKeyID() + ")");

        // parse a WSDL: a local file is sent as it is, a URL is fetched by the server
        SdlTask sdl = config.createTask(SdlTask.class);
        // A path that names an existing regular file is read and sent as bytes. Anything else,
        // including a missing file, is sent as a URL for the server to fetch.
        WsdlContentDef parsed = new File(wsdl).isFile()
            ? sdl.parseSDL(Util.readFileAsBytes(wsdl))
            : sdl.parseSDL(wsdl, true);
        System.out.println("Parsed " + wsdl + ":");
        for (WsdlBindingDef binding : parsed.getBindings()) {
            System.out.println("  binding " + binding.getQName().getLocalName() + " ("
                + Util.length(binding.getOperations()) + " operations)");
            for (WsdlBindingOperationDef op : binding.getOperations())
                System.out.println("    operation " + op.getName());
            for (WsdlPortDef port : binding.getPorts())
                System.out.println("    port " + port.getName() + (port instanceof WsdlHttpPortDef
                    ? " at " + ((WsdlHttpPortDef) port).getLocation() : ""));
        }

        // download the support zip
        File zip = new File("support.zip");
        // The download uses the same credentials as the config above.
        new SupportZipDownload(server, "admin", "secret").toFile(zip);
        // Opening the download as a ZipFile fails if it is not a zip. The try block closes it
        // again.
        try (ZipFile z = new ZipFile(zip)) {
            System.out.println("Downloaded " + zip + ": " + zip.length() + " bytes, " + z.size() + " entries");
        }
    }
}
