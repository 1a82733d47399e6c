/*
 * Wraps the inherited license tools so callers can read and change license state without handling
 * exceptions. Key queries and updates go through licenseTool, while license-file parsing and
 * managed licenses go through licenseServerManagementTool. Every license method except
 * uploadLicenseFileEx catches any exception, writes its message to the log given at construction,
 * and returns null, false or nothing. Uploading a file reads it, parses it once, and hands each
 * non-empty group of server or managed licenses to its own tool.
 */
package garrevik;

import com.ixderio.license.IxderioServerLicenseInfo;
import com.ixderio.license.License;
import com.ixderio.license.management.LicenseFileDetailsTO;
import com.ixderio.license.management.ManagedLicense;
import com.ixderio.license.management.ManagedLicenseQuery;
import com.ixderio.license.management.ManagedLicenseTO;

import java.io.FileInputStream;
import java.io.PrintWriter;

public class ConfigLGLicense extends ConfigLG {

    /**
     * The logging stream.
     */
    private PrintWriter log;
    
    
    /**
     * Create an instance to log messages on the given stream.
     */
    public ConfigLGLicense (PrintWriter log)
    {
        // Only the log is stored here, so ConfigLG's no-argument constructor runs implicitly
        // before this line.
        this.log = log;
    }

    /**
     * A failed update is only logged, never rethrown, so the caller cannot tell success from
     * failure.
     */
    public void updateLicense (String licenseKey)
    {
         try
         {
             licenseTool.updateLicenseKey(licenseKey);
         }
         catch (Exception ex)
         {  
             log.println("Exception in updateLicense");
             log.println(ex.getMessage());
         }
    } 
    
    /**
     * Returns null when the lookup fails or the result is not an IxderioServerLicenseInfo, since
     * the cast failure is caught too.
     */
    public IxderioServerLicenseInfo getLicenseInfo (String licenseKey)
    {
        IxderioServerLicenseInfo licInfo = null;
        try
        {
            licInfo = licenseTool.getLicenseInfo(licenseKey);
        } 
        catch (Exception ex)
        {  
            log.println("Exception in updateLicense");
            log.println(ex.getMessage());
        }
        return licInfo;

    }

    /**
     * Returns null if the registered-license lookup throws.
     */
    public IxderioServerLicenseInfo getRegisteredLicenseInfo()
    {
        IxderioServerLicenseInfo licInfo = null;
        try
         {
             licInfo = licenseTool.getRegisteredLicenseInfo();
         }
         catch (Exception ex)
         {  
             log.println("Exception in updateLicense");
             log.println(ex.getMessage());
         }
         return licInfo;  
    }

    /**
     * Returns false when the check throws, so a failure looks the same as having no license.
     */
    public boolean hasLicense ()
    {
         boolean result = false;
         try
         {
             result = licenseTool.hasLicense();
         }
         catch (Exception ex)
         {  
             log.println("Exception in hasLicense");
             log.println(ex.getMessage());
         }
         return result;  
    }

    /**
     * As with hasLicense, an exception yields false rather than propagating.
     */
    public boolean isLicensed ()
    {
         boolean result = false;
         try
         {
             result = licenseTool.isLicensed();
         }
         catch (Exception ex)
         {  
             log.println("Exception in isLicensed");
             log.println(ex.getMessage());
         }
         return result;  
    }

    /**
     * Unlike the other wrappers, this one also prints the stack trace in addition to the message.
     */
    public void uploadLicenseFile (String file)
    {
         try
         {
             uploadLicenseFileEx(file);
         }
         catch (Exception ex)
         {  
             log.println("Exception in uploadLicenseFile");
             log.println(ex.getMessage());
             ex.printStackTrace();
         }
    }

    /**
     * Exceptions from reading, parsing or either tool propagate to the caller; uploadLicenseFile
     * is the variant that swallows them.
     */
    public void uploadLicenseFileEx (String file) throws Exception
    {
             // The inherited toString reads the whole stream into one string before parsing.
             String fileContents = toString (new FileInputStream(file));

             // Either array may come back null or empty; the checks below skip each one
             // separately, so a file holding only managed licenses leaves the server keys
             // untouched.
             LicenseFileDetailsTO parsedLicenseFileData = licenseServerManagementTool.parseLicenseFile (fileContents);
             License[] serverLicenses = parsedLicenseFileData.getServerLicenses();
             ManagedLicense[] managedLicenses = parsedLicenseFileData.getManagedLicenses();

             // Check to see if we have some Server Licenses to process             
             if ((serverLicenses != null) && (0 != serverLicenses.length))
              licenseTool.updateLicenseKeys(serverLicenses);
             
             // Check to see if we have some Managed Licenses to process
             if ((managedLicenses != null) && (0 != managedLicenses.length))
                 licenseServerManagementTool.addManagedLicenses(managedLicenses);
            
    } 

      public void deleteManagedLicenses (boolean allocated, boolean deallocated)
    {
         try
         {
            ManagedLicenseQuery managedLicenseQuery = new ManagedLicenseQuery();
            // The two flags choose whether allocated and deallocated managed licenses are included
            // in the query.
            managedLicenseQuery.setIncludeAllocated(allocated);
            managedLicenseQuery.setIncludeDeallocated(deallocated);

            ManagedLicenseTO[] manageLicenses = licenseServerManagementTool.findManagedLicenses(managedLicenseQuery);
            for (int i =0; i< manageLicenses.length;i++)
            {
                String keyId = manageLicenses[i].getKey().getKeyID();
                // An exception partway through stops the loop, so licenses already deleted stay
                // deleted and the rest remain.
                licenseServerManagementTool.deleteManagedLicense(keyId);
            }
            
         }
         catch (Exception ex)
         {  
             log.println("Exception in removeManagedLicenses");
             log.println(ex.getMessage());
         }
    } 

}
