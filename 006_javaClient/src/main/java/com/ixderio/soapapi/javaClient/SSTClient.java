/*
 * Drives an interactive console walk-through of a remote management API: main reads an address and
 * credentials, builds an SSTConfig and runs test. test shows certificates, creates and lists
 * applications, builds a service group from a WSDL, revises it, lists and searches groups and
 * deletes it, then does the same for a REST group built from a WADL. Every remote call goes
 * through task objects held by the shared SSTConfig (appTask, serviceTask, sdlTask and others).
 * Most listings follow one pattern: fetch an array, load it so entries carry full data, sort by
 * key name, print numbered lines, then read an index with Input. Creating a group needs a fixed
 * order: parse the description, build an endpoint from the chosen port, pick an application and a
 * transport, add the group, then activate its revision.
 */
package com.ixderio.soapapi.javaClient;

import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.db.QName;
import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapapi.soapstation.SdlTask;
import com.ixderio.soapapi.soapstation.WsdlTask;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.CertificateEncodingType;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.JavaPluginType;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.UserEntity;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.task.CertificateDef;
import com.ixderio.soapstation.task.DirectoryFilterType;
import com.ixderio.soapstation.task.GeneratedWsdlContentDef;
import com.ixderio.soapstation.task.OperationSelection;
import com.ixderio.soapstation.task.ServiceDescriptionLanguageParseInput;
import com.ixderio.soapstation.task.WsdlBindingDef;
import com.ixderio.soapstation.task.WsdlContentDef;
import com.ixderio.soapstation.task.WsdlPortDef;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * This class provides examples of how to use the API provided by SOAPap interface
 */
public class SSTClient extends ClientBase {

	/**
	 * Shared by all instances. The read, parse and main error paths send exceptions here with
	 * their stack traces before exiting.
	 */
	private static final Logger LOGGER = Logger.getLogger(SSTClient.class.getName());
	// ================================================================================ //
	// Construction
	// ================================================================================ //

    /**
     * Creates the client
     */
	public SSTClient(SSTConfig config) {
		// The base class keeps the config. getConfig recovers it by casting, and the cast holds
		// because an SSTConfig is what gets passed here.
		super( config);
	}

	protected SSTConfig getConfig() {
		return (SSTConfig) itsConfig;
	}

	//========================================	Common routines ================================================ //
	
    protected void failed(String s) {
    	// Reports through info instead of throwing, so a caller such as selectExistingTransport
    	// keeps going and still prints and offers the entry.
    	info("Failed: " + s);
    }

	protected SdlTask getSdlAPITask() throws Exception {
		// Asks the config for an SdlTask through createTask on every call rather than caching one.
		// promptForSdl and the create methods call it several times.
		return getConfig().createTask( SdlTask.class);
	}
	
	// ================================================================================ //
	// Test
	// ================================================================================ //

    /**
     * Executes the test
     */
	public void	test() throws Exception {
		// Order matters: updateWebservice and the first deleteExamples need the id returned by
		// createWebService. Each created group is deleted before test returns.
		info("Performing tests...");
		info("");
		
		// displayKeyCertificates loops until the user picks the Quit entry, so the rest of the
		// walk-through waits on that choice.
		displayVersion();
		displayKeyCertificates();
		
		// Create an application
		createApplication();

		// List applications
		listApplications();

		String svcGroupId = createWebService();
		updateWebservice(svcGroupId);
		
		listSvcGroups();
		
		findServiceGroup();
		
		// Uses the one-argument form, so only the group's revisions are removed and the
		// application chosen earlier is kept.
		deleteExamples(svcGroupId);

		// The REST group goes through the same prompts as the WSDL group and also asks which
		// operations to expose.
		String REST_Group = createRESTService();

		listSvcGroups();

		findServiceGroup();

		deleteExamples(REST_Group);
		info("DONE");
	}
	
	protected void deleteExamples(String svcGroupId) throws Exception {
		// Keeps applications by default. Only the two-argument form with true also deletes an
		// application.
		deleteExamples( svcGroupId, false);
	}
	protected void deleteExamples(String svcGroupId, boolean alsoDeleteApplication) throws Exception {
	// Delete the service group we created earlier
	info("---------");
	info("Deleting the Service Group we created:"+svcGroupId);
	// The id passed in is the one returned by createWebService or createRESTService in test.
	getConfig().serviceTask.deleteServiceGroupRevisions(svcGroupId);

	if( alsoDeleteApplication) {
		info("---------");
		info("Delete application:");

		// The application to delete is picked by the user from the full list. It need not be the
		// one the deleted group used.
		Application application = selectApplication("Select application to delete");
		String applicationID = application.getKeyID();
		getConfig().appTask.deleteApplication(applicationID);
	}
	}
	
	protected String createApplication() throws Exception {
		info("---------");
		info("Creating application:");

		// The new Application carries only a name and a description, each read with a default.
		Application instance = new Application();
		
		String s = Input.read("Application name", "Default Application");
		instance.setKeyName( s);
		
		s = Input.read("Application description", "Default Application");
		instance.setDescription( s);
		
		// Returns the id string the app task gives back. test ignores it.
		return getConfig().appTask.createApplication(instance);
	}
	
	protected Application selectApplication(String message) throws Exception { 
		// Lists every application with its index, marks those canWrite allows, and returns the
		// entry whose index is typed.
		Application[] applications = getConfig().appTask.getAllApplications();
		// Entries are loaded before sorting and printing so that getKeyName has full data to
		// work with.
		getConfig().load( applications);
		// Sorting happens after load and before numbering, so each printed index equals the array
		// position used for the return.
		Arrays.sort( applications, Util.COMPARATOR_BASEDATA_KEYNAME);
		for( int i=0, n=Util.length(applications); i < n; i++) {
			Application application = applications[i];		
			String m = i + ")" + " " + application.getKeyName();
			// The writeable marker is only informational. It does not limit which entry may be
			// chosen.
			if( getConfig().canWrite( application)) {
				m += " - writeable";
			}
			info(m);
		}

		// The default is 0. The typed value indexes the array directly, so anything outside
		// 0..length-1 throws ArrayIndexOutOfBoundsException, and with no applications even 0
		// throws.
		int i = Input.readInteger( message, new Integer(0));
		return applications[ i];
	}
	
	/**
	 * List all applications and select one and display its details
	 */
	protected void listApplications() throws Exception {
		info("---------");
		info("Select Application to display its details:");
		Application application = selectApplication("Details for application");
		displayApplication(application);
	}

	protected void displayApplication(String name) throws Exception {
		// Looks the application up by the given string, then reuses the object overload to load
		// and print it.
		Application application = getConfig().appTask.retrieveApplication(name);
		displayApplication(application);
	}

	protected void displayApplication(Application applicationIn) throws Exception {
		// Load to get full data for the instance we are trying to display
		Application application = (Application) getConfig().load( applicationIn);
		
		infoField("Name", application.getKeyName());
		infoField("Description", application.getDescription());
	}

	
	/**
	 * List all existing transports
	 */
	protected void listExistingTransport() throws Exception {
		info("---------");
		info("Existing transports: ");
		
		// The returned transport is discarded, so this only prints the list and consumes one index
		// prompt.
		selectExistingTransport("Select transport");
	}

	protected Transport selectExistingTransport(String prompt) throws Exception {
		// Prints each transport with markers for an enabled listener and an enabled sender, then
		// returns the entry whose index is typed, using the same index rule as selectApplication.
		Transport [] transportList = getConfig().transportsTask.getAllTransports();
		getConfig().load( transportList);
		Arrays.sort( transportList, Util.COMPARATOR_BASEDATA_KEYNAME);
		
		for( int i=0, n=Util.length(transportList); i < n; ++i) {
			Transport transport = transportList[i];
			String m = i + ")" + " " + transport.getKeyName();
			
	    	// Both transport kinds get the same listener and sender check. Each part is loaded
	    	// before its disabled flag is read.
	    	if( transport instanceof HttpTransport) {
	    		HttpTransport httptransport = (HttpTransport) transport;
	    		
	    		// Listener
	    		HTTPListener httplistener = (HTTPListener) getConfig().load( httptransport.getListener());
	    		// The marker is added only when the loaded listener is non-null and its disabled
	    		// flag is not true. For example, an enabled listener with a disabled sender prints
	    		// "3) Name - Listener".
	    		if( httplistener != null && !Util.booleanValue( httplistener.getIsDisabled())) {
	    			m += " - Listener";
	    		}
	    		// Sender
	    		HttpSender httpsender = (HttpSender) getConfig().load( httptransport.getSender());
	    		if( httpsender != null && !Util.booleanValue( httpsender.getIsDisabled())) {
	    			m += " - Sender";
	    		}
	    	} else if( transport instanceof HttpsTransport) {
	    		HttpsTransport httpstransport = (HttpsTransport) transport;
	    		
	    		// Listener
	    		HTTPListener httplistener = (HTTPListener) getConfig().load( httpstransport.getListener());
	    		if( httplistener != null && !Util.booleanValue( httplistener.getIsDisabled())) {
	    			m += " - Listener";
	    		}
	    		// Sender
	    		HttpSender httpsender = (HttpSender) getConfig().load( httpstransport.getSender());
	    		if( httpsender != null && !Util.booleanValue( httpsender.getIsDisabled())) {
	    			m += " - Sender";
	    		}
	    	} else {
	    		// Other transport types are still printed and can still be selected, just without
	    		// markers.
	    		failed("Unexpected transport type: " + transport.getClass().getName());
	    	}

	    	
			info(m);
		}
		
		// Default index 0. An index outside the array bounds throws when the entry is read.
		int index = Input.readInteger( prompt, new Integer(0));
		return transportList[ index];
	}	

	
	/**
	 * List all service groups
	 */
	protected void listSvcGroups() throws Exception {
		info("---------");
		info("All Service Groups:");
		
		// Asks for the active-or-most-recent revisions rather than every revision, then loads and
		// sorts them before numbering.
		SvcGroup[] svcGroups = getConfig().serviceTask.getActiveOrMostRecentRevisions();
		getConfig().load( svcGroups);
		Arrays.sort( svcGroups, Util.COMPARATOR_BASEDATA_KEYNAME);
		
		for( int i=0, n=Util.length(svcGroups); i < n; ++i) {
			SvcGroup sg = svcGroups[i];
			String m = i + ")" + " " + sg.getKeyName();
			// The active and locked flags are fetched separately by key id, so each listed group
			// costs two more service calls.
			if( getConfig().serviceTask.isServiceGroupActive(sg.getKeyID())) {
				m += " - active";
			}
			if( getConfig().serviceTask.isServiceGroupLocked(sg.getKeyID())) {
				m += " - locked";
			}
			info(m);
		}
		
		// The typed index picks from the sorted array. An empty list or an out-of-range value
		// throws here.
		int i = Input.readInteger("Details for SvcGroup", new Integer(0));
		SvcGroup sg = svcGroups[i];
		displaySvcGroup( sg);
	}

	protected void displaySvcGroup(SvcGroup svcGroup) throws Exception {
		// Load to get full data for the instance we are trying to display
		svcGroup = (SvcGroup) getConfig().load( svcGroup);
		
		infoField("Name", svcGroup.getKeyName());
		infoField("Description", svcGroup.getDescription());
		infoField("Revision Number", svcGroup.getRevisionNumber());
		infoField("Revision Comment", svcGroup.getRevisionComment());
		infoField("Version Number", svcGroup.getVersionNumber());
		infoField("Version Comment", svcGroup.getVersionComment());
		
		// Access points are fetched by the group's key id, then loaded and sorted. Each one is
		// printed with its transport, URLs, binding and selected operations.
		AccessPointNode[] accessPoints = getConfig().serviceTask.getAccessPoints(svcGroup.getKeyID());
		getConfig().load( accessPoints);
		Arrays.sort( accessPoints, Util.COMPARATOR_BASEDATA_KEYNAME);
		
		for( int i=0, n=Util.length(accessPoints); i < n; ++i) {
			AccessPointNode ap = accessPoints[i];			
			infoField("AccessPoint", ap.getKeyName());
			infoField( 2, "UniqueKey", ap.getUniqueKey());
			infoField( 2, "Documentation", ap.getDocumentation());
			
			infoField( 2, "Listener", Util.getKeyName(ap.getTransport()));
			// Both URLs are computed by apTask from the access point id rather than read from the
			// node.
			infoField( 2, "Client WSDL/WADL", getConfig().apTask.getWsdlFileUrl(ap.getKeyID()));
			infoField( 2, "Endpoint", getConfig().apTask.getSoapEndpointUrl(ap.getKeyID()));

			displaySdl( 2, ap.getWsdlBinding());

			displayAPSvcOperations( ap);

			// It can be viewed/edited only if the selected WSDL is a single port pure WSDL 
			if( getConfig().sdlTask.isRESTDescriptionLanguage(ap.getWsdlBinding())) {	

				return;
			}		
			// Display WSDL content for access point
			GeneratedWsdlContentDef wsdlContent;
			// A null at the content, blob or byte level skips the printout without any message.
			wsdlContent = getConfig().apTask.generateWSDL( ap.getKeyID());
			if( wsdlContent != null) {
				Blob blobContent;
				blobContent = wsdlContent.getContent();
				if( blobContent != null) {
					byte[] byteContent;
					byteContent = blobContent.getBytes();
					if( byteContent != null) {
						// new String(byte[]) decodes the bytes with the platform's default
						// charset.
						infoField( 2, "WSDLContent", new String(byteContent));
					}
				}				
			}	
		}
		
		// Managed services are fetched, loaded and sorted in the same way as the access points.
		ManagedServiceNode[] managedWebServices = getConfig().serviceTask.getManagedServices(svcGroup.getKeyID());
		getConfig().load( managedWebServices);
		Arrays.sort( managedWebServices, Util.COMPARATOR_BASEDATA_KEYNAME);
		
		for( int i=0, n=Util.length(managedWebServices); i < n; ++i) {
			ManagedServiceNode ms = managedWebServices[i];
			infoField("ManagedService", ms.getKeyName());
			// Util.getKeyName is applied to the application reference as it comes back, without a
			// separate load.
			infoField( 2, "Application", Util.getKeyName(ms.getApplication()));
			
			Endpoint e = ms.getEndpoint();
			// The endpoint is loaded before its transport and address are read. If it is null,
			// the following line throws NullPointerException.
			e = (Endpoint) getConfig().load( e);
			infoField( 2, "Sender", Util.getKeyName(e.getTransport()));
			infoField( 2, "Endpoint", e.getAddress());
			
			
			// The binding is passed unloaded, because displaySdl loads it itself.
			WsdlBinding sdlBinding = ms.getWsdlBinding();
			displaySdl( 2, sdlBinding);
		}
	}
	
	/**
	 * Loads the binding and then its metadata, and prints the QName as localName#namespace along
	 * with the location the description was read from.
	 */
	protected void  displaySdl( int indent, WsdlBinding binding) throws Exception {
		binding = (WsdlBinding) getConfig().load( binding);
		// For example, a QName with local name Svc and namespace urn:x prints as "Svc#urn:x".
		infoField( 2, "WSDL/WADL Binding Name", toString( binding.getQName()));
		WsMetadata metadata = (WsMetadata) getConfig().load( binding.getMetadata());
		infoField( 2, "WSDL/WADL File From", metadata.getLocation());
	}
	
	/**
	 * Only operations whose isSelected flag is set are printed, at indent 3 below the access
	 * point.
	 */
	protected void displayAPSvcOperations( AccessPointNode accessPoint) throws Exception {
		// load and validate the access point to get full data
		accessPoint = (AccessPointNode) getConfig().load( accessPoint);		
		
		// retrieve SvcOperations for access point 
		OperationSelection[] selectOperList;
		// Selections are read for the loaded node. Each pairs an operation with its selected flag.
		selectOperList = getConfig().serviceTask.getAccessPointOperationSelection( accessPoint);

		for( int j=0, max=selectOperList.length; j<max; j++) {					
			if ( selectOperList[j].isSelected()){					
				infoField(3, "Operation: ", selectOperList[j].getOperation().getKeyName());
			}	
		}		
	}		


	/**
	 * Lists the binding's operations by asking y/n for each, and returns the chosen names. It
	 * returns null when the binding is null.
	 */
	protected String[] selectSvcOperations( WsdlBinding binding) throws Exception {

		String[] selectedOperationsNames = null;

		if ( binding != null) { //get all operations from binding
			ArrayList selectedOperations = new ArrayList();

			// The node is never saved. It only carries the binding into
			// getAccessPointOperationSelection so the service task can list that binding's
			// operations.
			AccessPointNode accessPoint = new AccessPointNode();
			accessPoint.setWsdlBinding( binding);

			OperationSelection[] selectOperList;
			selectOperList = getConfig().serviceTask.getAccessPointOperationSelection(accessPoint);

			for( int j=0, max=selectOperList.length; j<max; j++) {		
				infoField(2, "Operation: ", selectOperList[j].getOperation().getKeyName());

				// Only the exact, case-sensitive answer "y" selects. For example, "Y" or "yes"
				// both skip the operation.
				String selected = "y".equals(Input.read("Select this operation?", "y")) ? "y" : "n";
				if("y".equals(selected)){
					selectedOperations.add(selectOperList[j].getOperation().getKeyName());
				}
			}

			// Declining every operation gives an empty array, which is distinct from the null
			// returned for a null binding. createRESTService puts either one into hint slot 3.
			selectedOperationsNames = (String[]) selectedOperations.toArray( new String[selectedOperations.size()]);
		}
		return selectedOperationsNames;
	}					
	// ================================================================================ //
	// Service Group Stuff
	// ================================================================================ //

	protected WsdlBinding constructSdlBinding ( String sdlLocation, String localTypeLiteral, 
	String qNameLocalName, String qNameXmlNs, boolean debug, boolean wadlInd) throws Exception {
		// Reads a WSDL or WADL from a URL, local file, remote file or classpath resource chosen by
		// localTypeLiteral, and has sdlTask parse it. It wraps the content and parsed metadata in
		// a new WsdlBinding, then replaces the caller's QName with the one from getSdlBinding. It
		// returns null if no binding definition or QName comes back, and exits the JVM on read or
		// parse failure.
		info("");
		info("--------------");
		info("Constructing WsdlBinding");
		info("--------------");
		info("");
		// One Blob holds the raw bytes and is shared by both WsResource objects built below.
		Blob  wsdlBlob = new Blob();
		String fileContent = null;

		// A null or empty location skips all reading and leaves fileContent null, which ends in
		// the exit below.
		if ((sdlLocation!=null) && (sdlLocation.length()>0)) {

			// If URL specified, attempt to retrieve WSDL/WADL from URL
			if ("URL".equalsIgnoreCase(localTypeLiteral)){
				info("WSDL defined at the following URL : " + sdlLocation);

				try{
					URL url = new URL(sdlLocation);
					InputStream inputStream = new BufferedInputStream(url.openStream());

					// Read from stream and store results
					ByteArrayOutputStream out = new ByteArrayOutputStream();                                             
					// Copies in 1 KB chunks until read returns -1. out.toString decodes the bytes
					// with the platform default charset.
					byte buf[] = new byte[1024];                                                                        
					int len;                                                                                             
					while ((len = inputStream.read(buf)) != -1){                                                                
						out.write(buf, 0, len);  
					}                                                              
					out.close();                                                                                         
					inputStream.close();                                                                                 
					fileContent = out.toString();              
				} catch (IOException ex) {
					info("==> Unable to open specified URL");
					LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
					// System.exit ends the whole JVM, so no caller sees an exception and the
					// method never returns from this point.
					System.exit(1);
				}

			}
			// If local file specified, attempt to retrieve WSDL/WADL from file
			if ("FILE_LOCAL".equalsIgnoreCase(localTypeLiteral)){
				info("Attempting to retrieve WSDL/WADL from file : " + sdlLocation);
				// FILE_LOCAL goes through an XML parse and re-serialisation, so the content is
				// normalised XML. Any parse or I/O error gives null, which then leads to the exit
				// below.
				fileContent = convertXMLFileToString(sdlLocation);
			}else if ("FILE_REMOTE".equalsIgnoreCase(localTypeLiteral)){
				info("Attempting to retrieve WSDL/WADL from URL : " + sdlLocation);
				// Same chunked copy as the URL branch; only the log message differs.
				try{
					URL url = new URL(sdlLocation);
					InputStream inputStream = new BufferedInputStream(url.openStream());

					// Read from stream and store results
					ByteArrayOutputStream out = new ByteArrayOutputStream();                                             
					byte buf[] = new byte[1024];                                                                        
					int len;                                                                                             
					while ((len = inputStream.read(buf)) != -1){                                                                
						out.write(buf, 0, len);  
					}                                                              
					out.close();                                                                                         
					inputStream.close();                                                                                 
					fileContent = out.toString();              
				} catch (IOException ex) {
					info("==> Unable to open specified remote file");
					LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
					System.exit(1);
				}
			} else if ("CLASSPATH_RESOURCE".equalsIgnoreCase(localTypeLiteral)){
				info("Attempting to retrieve WSDL/WADL from file : "+sdlLocation);
				try{
					// getSystemResource resolves the name against the system class loader's
					// classpath, for example a path relative to a classpath root.
					URL url = ClassLoader.getSystemResource(sdlLocation);
					InputStream inputStream = new BufferedInputStream( url.openStream());

					ByteArrayOutputStream out = new ByteArrayOutputStream();                                             
					byte buf[] = new byte[1024];                                                                        
					int len;                                                                                             
					while ((len = inputStream.read(buf)) != -1){                                                                
						out.write(buf, 0, len);  
					}                                                              
					out.close();                                                                                         
					inputStream.close();                                                                                 
					fileContent = out.toString();              
				} catch (IOException ex) {
					info("==> Unable to open specified CLASSPATH resource");
					LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
					System.exit(1);
				}
			}
		} 

		// Show an error if we could not retrieve
		if (fileContent != null){
			info("");
			info("Retrieved WSDL/WADL :");
			info("");

			if (debug){
				info(fileContent);
			}
		}else{
			info("==> Unable to retrieve WSDL/WADL !!");
			System.exit(1);
		}
		// getBytes re-encodes the string in the default charset, so the stored bytes equal the
		// bytes read only when that charset round-trips them.
		wsdlBlob.setBytes(fileContent.getBytes());
		// The same code and version values are stamped on the blob, both resources, the second
		// metadata and the binding.
		wsdlBlob.setCode(new Integer(0x00014010));
		wsdlBlob.setVersion(new Integer(1));

		if (wadlInd){
			info("");
			info ("- Description type = WADL");
			info("");
		}else{
			info("");
			info ("- Description type = WSDL");
			info("");
		}

		// Create WsMetadata
		WsMetadata metaData = new WsMetadata();

		// Create Resource
		WsResource resource = new WsResource();
		WsResource[] listResource = new WsResource[1];

		ServiceDescriptionLanguageParseInput sdlParseInput =  new ServiceDescriptionLanguageParseInput();
		sdlParseInput.setMetadata(metaData);
		// Asks the parser for metadata but not XML types, because only the metadata is used
		// afterwards.
		sdlParseInput.setReturnXmlTypes(false);
		sdlParseInput.setReturnMetadata(true);

		// Initialize fields in Metadata object
		metaData.setIgnoreProxySettings(Boolean.TRUE);
		metaData.setIsMexLocation(Boolean.FALSE);

		resource.setCode(new Integer(0x00014010));
		resource.setVersion(new Integer(1));
		resource.setLocation(sdlLocation);
		metaData.setLocation(sdlLocation);

		// Set content
		resource.setContent(wsdlBlob);
		listResource[0] = resource;
		metaData.setResources(listResource);

		// Check if a WADL is specified
		if (wadlInd){
			// Do not generate fallback operations
			metaData.setAddFallbackOperations(Boolean.FALSE);
			// Do not expose as REST
			metaData.setExposeAsRest(Boolean.FALSE);

			// WADL related Metadata attributes
			resource.setDialect("wadl");
			resource.setNamespace(qNameXmlNs);

			// Set the base WADL into the metadata
			metaData.setBaseWSDL(resource);
		}else{
			resource.setDialect("http://schemas.xmlsoap.org/wsdl/");
		}

		// Parse specified WSDL
		WsdlContentDef wsdlContentDef = getConfig().sdlTask.parse(sdlParseInput);
		boolean sdlParsed = false;
		if ((wsdlContentDef != null) && (wsdlContentDef.getMetadata() != null)){
			info("");
			info("- Parsed specified WSDL/WADL!");
			info("");
			sdlParsed = true;
		}

		if ( ! sdlParsed){
			info("==> Unable to parse WSDL/WADL !!");
			System.exit(1);
		}

		// create resource
		WsResource setSDLResource = new WsResource();
		WsResource[] sdlResourceList = new WsResource[1];

		setSDLResource.setCode(new Integer(0x00014010));
		setSDLResource.setVersion(new Integer(1));
		setSDLResource.setContent(wsdlBlob);
		setSDLResource.setLocation(sdlLocation);
		sdlResourceList[0] = setSDLResource;

		// Set description language
		if (wadlInd){
			setSDLResource.setDialect("wadl");

		}else{
			setSDLResource.setDialect("http://schemas.xmlsoap.org/wsdl/");
		}

		// Populate WsMetadata object
		WsMetadata sdlMetaData = new WsMetadata();
		sdlMetaData.setBaseWSDL(setSDLResource);
		sdlMetaData.setCode(new Integer(0x00014010));
		sdlMetaData.setResources(sdlResourceList );
		sdlMetaData.setVersion(new Integer(1));

		sdlMetaData.setIgnoreProxySettings(Boolean.TRUE);
		sdlMetaData.setIsMexLocation(Boolean.FALSE);
		sdlMetaData.setLocation(sdlLocation);            

		// Use the parsed values where available
		if((wsdlContentDef != null) && (wsdlContentDef.getMetadata() != null)){
			if (wsdlContentDef.getMetadata().getBaseWSDL() != null){
				sdlMetaData.setBaseWSDL(wsdlContentDef.getMetadata().getBaseWSDL());
				info("- Set BaseWSDL to parsed value");
			}
			if (wsdlContentDef.getMetadata().getResources() != null){
				sdlMetaData.setResources(wsdlContentDef.getMetadata().getResources());
				info("- Set Resources to parsed value(s)");
			}       
		}

		// The caller's QName serves only as the lookup key for getSdlBinding. It is replaced by
		// the parsed QName when one comes back.
		QName qName = new QName();
		info("");
		info("==> Specified QName (LocalName) : "+qNameLocalName);
		info("==> Specified QName (XmlNs) : "+qNameXmlNs);
		info("");
		qName.setLocalName(qNameLocalName);
		qName.setXmlNs(qNameXmlNs);

		// Create WsdlBinding
		WsdlBinding wsdlBinding = new WsdlBinding();
		wsdlBinding.setCode(new Integer(0x00014010));
		wsdlBinding.setMetadata(sdlMetaData);
		wsdlBinding.setQName(qName);
		wsdlBinding.setVersion(new Integer(1));    

		QName wsdlQName = null;
		// Get the WsdlBindingDef for specified WSDL
		WsdlBindingDef wsdlBindingDef = null;

		info("Parsing WsdlBinding...");
		// A null definition makes the method return null instead of exiting, unlike the read and
		// parse failures above.
		wsdlBindingDef = getConfig().sdlTask.getSdlBinding( wsdlBinding);

		if (wsdlBindingDef != null){
			info("Parsing WsdlBindingDef...");
			wsdlQName = new QName();
			wsdlQName = getQNameFromWsdlBindingDef(wsdlBindingDef);

			if (wsdlQName != null){
				// Set the parsed QName in the binding
				QName newQName = new QName();
				newQName.setLocalName( wsdlQName.getLocalName());
				newQName.setXmlNs( wsdlQName.getXmlNs());

				wsdlBinding.setQName(newQName);                                  
			}else{
				info("Cannot retrieve QName details : QName appears to be null!");
				wsdlBinding = null;
			}
		}else{
			info("Cannot determine QName : wsdlBindingDef appears to be null!");
			wsdlBinding = null;
		}

		return wsdlBinding;
	}    

	/**
	 * Convert a specified XML file into string representation
	 */
	protected String convertXMLFileToString(String filename)throws Exception{
		// Parses the file into a DOM and serialises it back through an identity Transformer. It
		// returns null for an empty name or after any error, which is logged rather than thrown.
		String xmlFileString = null;

		if (filename.length()>0){
			try{
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or load external DTDs
				builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder builder;
				Document wsdlDocument;

				// try-with-resources closes the file stream once parsing finishes. The transform
				// below works on the DOM that was already built.
				try(InputStream is = new FileInputStream(new File(filename));){

					builder = builderFactory.newDocumentBuilder();
					wsdlDocument = builder.parse(is);
				}
				StringWriter wsdlStringWriter = new StringWriter();
				// A Transformer made without a stylesheet copies the tree unchanged into the
				// StringWriter. Output details such as the XML declaration follow the
				// transformer's defaults.
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(wsdlDocument), new StreamResult(wsdlStringWriter));
				xmlFileString = wsdlStringWriter.toString();              

			}catch(Exception e){
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return xmlFileString;
	}

	/**
	 * Helper method to retrieve the QName of a WsdlBindingDef
	 */
	protected QName getQNameFromWsdlBindingDef(WsdlBindingDef wsdlBindingDef) throws Exception
	{
		// Returns the definition's QName. It returns null both for a null definition, which is
		// logged, and for a definition without a QName, which is silent.
		if (wsdlBindingDef != null){
			if (wsdlBindingDef.getQName() != null){
				return wsdlBindingDef.getQName();
			}
		} else {
			info("Invalid WsdlBindingDef specified");
		}
		return null;    
	}



	protected String toString( QName name) throws Exception {
		// A null name gives null. Otherwise the local name and namespace are joined by "#", so Svc
		// and urn:x give "Svc#urn:x".
		if( name == null) return null;
		return Util.toString( name.getLocalName()) + "#" + Util.toString( name.getXmlNs());
	}
	/**
	 * Bundles the three results of promptForSdl: a binding ready to store, plus the parsed binding
	 * and port definitions that callers use to build the endpoint and suggest an XML processor.
	 */
	protected static class WsdlChoice {
		WsdlBinding 	binding;
		WsdlBindingDef	bindingDef;
		WsdlPortDef		portDef;
	}

	/**
	 * Helper method to prompt user for a WSDL and return a complete WsdlBinding as well as the
	 * parsed binding and port from the WSDL. Binding and port are selected together as a
	 * single choice.
	 */				
	protected WsdlChoice promptForSdl(String defaultUrl) throws Exception{
		// Get the WSDL intended for the service 
		// Ask for file first and if that is blank assume url
		String sdlFilePath = Input.read("Local WSDL/WADL path [For URL hit enter for next prompt]");

		// Get the bindings/ports from the WSDL
		WsdlContentDef sdlContent;
		// A blank file path falls back to a URL prompt whose default is the caller's URL. A
		// non-blank path sends the file's bytes to the parser instead.
		info("Parsing WSDL/WADL...");
		if( Util.isBlank(sdlFilePath)) {
			String urlString = Input.read("WSDL/WADL URL", defaultUrl);
			sdlContent = getSdlAPITask().parseSDL(urlString, false /* no mex */);
		} else {		
			byte[] byteContent = Util.readFileAsBytes(sdlFilePath);            		
			sdlContent = getSdlAPITask().parseSDL(byteContent);
		}	

		// Select one - there must be at least one
		WsdlTask.WsdlBindingPortDef selectedBindingPort;
		{
			// Pairs each binding with its ports so that a single choice picks both. When there is
			// exactly one pair, no prompt is shown.
			List bindingPortDefs = getSdlAPITask().expandPortsFromBindings( sdlContent.getBindings());

			int n = Util.size(bindingPortDefs);
			// Zero pairs throws, which ends the run through main's catch. Two or more pairs are
			// printed as "index) localName#ns - portName" and selected by an index that defaults
			// to 0.
			if( n <= 0) {
				throw new Exception("The WSDL/WADL did not contain any ports for the bindings.");
			} else if( n == 1) {
				selectedBindingPort = (WsdlTask.WsdlBindingPortDef) bindingPortDefs.get(0);
			} else {		
				info("WSDL/WADL contains multiple ports and / or multiple bindings:");
				for( int i = 0; i < n; ++i) {
					WsdlTask.WsdlBindingPortDef bpd = (WsdlTask.WsdlBindingPortDef) bindingPortDefs.get(i);

					info( 1, i + ") " + toString( bpd.binding.getQName()) + " - " + bpd.port.getName());
				}
				int selIdx = Input.readInteger( "Choose one", new Integer(0));

				selectedBindingPort = (WsdlTask.WsdlBindingPortDef) bindingPortDefs.get(selIdx);
			}
		}
		// The stored binding gets only the chosen QName and the whole parsed metadata. The
		// definition objects are kept beside it in the choice.
		WsdlBinding wsdlBinding = new WsdlBinding();
		wsdlBinding.setQName( selectedBindingPort.binding.getQName());
		wsdlBinding.setMetadata( sdlContent.getMetadata());

		WsdlChoice choice = new WsdlChoice(); 
		choice.binding = wsdlBinding;
		choice.bindingDef = selectedBindingPort.binding;
		choice.portDef = selectedBindingPort.port;
		return choice;
	}

	/**
	 *	Create new service group.
	 */ 	
	protected	String createWebService() throws Exception {
		// Follows the required order: parse the description, build the endpoint from the chosen
		// port, pick the application and transport, add the group, then activate its revision.
		info("---------");
		info("Creating Service Group...");
		String s = Input.read("Name", "SvcGroup");
		// Default offered at the URL prompt when no local path is entered.
		String wsdlUrl = "http://ws.cdyne.com/ip2geo/ip2geo.asmx?wsdl";
		
		// user defines the WSDL
		WsdlChoice choice = promptForSdl( wsdlUrl);		

		// Create the endpoint for the webservice
		Endpoint endPoint = getSdlAPITask().buildEndpoint(choice.portDef);

		// Select the application for it
		info("Configured Applications:");
		Application application = selectApplication("Select application for new Group.");

		// Create and select a transport
		info("Existing transports:");
		Transport transport = selectExistingTransport("Select Transport to use as the listener / sender for the new service group");

		// Set selected application and transport for the service group
		transport = (Transport) Util.createLeaf( Util.createLeaf( transport));	// Use leaf references
		application = (Application) Util.createLeaf( application);

		// Create service group revision				
		Object[] hints = new Object[6];
		hints [0] 	= new SvcGroup(); 	// Create a new SvcGroup
		hints [1]	= application;		// Set application
		hints [2]	= transport;		// Set transport
		hints [3]	= null;				// No service operations
		hints [4]	= null;				// No XML processor
		hints [5]	= endPoint; 		// Set the endpoint

		// Sets the name through the alias wg, which is the same SvcGroup object stored in slot 0.
		SvcGroup wg = (SvcGroup) hints [0];			
		wg.setKeyName(s);

		// Apply service group revision to serviceTask
		String svcGroupId = getConfig().serviceTask.addSimpleServiceGroup( choice.binding, choice.portDef, hints);

		// Activate Revision
		getConfig().serviceTask.activateServiceGroupRevision(svcGroupId);

		// Returns the id from addSimpleServiceGroup after activation. test passes it on to
		// updateWebservice and deleteExamples.
		return svcGroupId;
	}

	/**
	 *	Create new REST service group.
	 */
	protected String createRESTService() throws Exception {
		// Same sequence as createWebService, except that the user also picks operations from the
		// description, and their names fill hint slot 3 instead of null.
		info("---------");
		info("Creating REST Service Group...");
		final String defaultName = "REST SvcGroup";
		String s = Input.read("Name", defaultName);
		// Default offered at the URL prompt when no local path is entered.
		final String wadlUrl = "http://wadl-samples.example/Service/Hello_REST.wadl";

		// user defines the WSDL
		WsdlChoice choice = promptForSdl( wadlUrl);

		// Create the endpoint for the webservice
		Endpoint endPoint = getSdlAPITask().buildEndpoint(choice.portDef);

		// Pick service operations from WADL
		String [] serviceOperations = selectSvcOperations(choice.binding);

		// Select the application for it
		info("Configured Applications:");
		Application application = selectApplication("Select application for new Group.");

		// Create and select a transport
		info("Existing transports:");
		Transport transport = selectExistingTransport("Select Transport to use as the listener / sender for the new service group");

		// Set selected application and transport for the service group
		transport = (Transport) Util.createLeaf( Util.createLeaf( transport));	// Use leaf references
		application = (Application) Util.createLeaf( application);

		// Create service group revision				
		Object[] hints = new Object[6];
		hints [0] 	= new SvcGroup(); 	// Create a new SvcGroup
		hints [1]	= application;		// Set application
		hints [2]	= transport;		// Set transport
		hints [3]	= serviceOperations;	// Selected service operations
		hints [4]	= null;				// No XML processor
		hints [5]	= endPoint; 		// Set the endpoint

		SvcGroup wg = (SvcGroup) hints [0];			
		wg.setKeyName(s);

		// Apply service group revision to serviceTask
		String svcGroupId = getConfig().serviceTask.addSimpleServiceGroup( choice.binding, choice.portDef, hints);

		// Activate Revision
		getConfig().serviceTask.activateServiceGroupRevision(svcGroupId);

		// Returns the activated group's id. test lists, searches and then deletes it.
		return svcGroupId;
	}


	/**
	 *	Create a new revision of a service group and modify it.
	 */	
	public void	updateWebservice(String svcGroupId) throws Exception {
		// Adds a revision and edits the group, its first access point and its first managed
		// service. Each is then sent back with its own update call, and the new revision is
		// activated.
		info("---------");
		info("Creating a new revision of group: "+svcGroupId);
		// The new revision has its own id, which configTask.get resolves to the SvcGroup being
		// edited.
		String newRev = getConfig().serviceTask.addServiceGroupRevision(svcGroupId);

		SvcGroup wg = (SvcGroup) getConfig().configTask.get(newRev);
		info("Modifying service group: "+wg.getKeyName());

		// Now get the AccessPoint and ManagedService objects related to the Modified Revision

		AccessPointNode[]  accessPoints = getConfig().serviceTask.getAccessPoints(newRev);			
		// Only element 0 of each array is edited, so a revision without an access point or a
		// managed service throws ArrayIndexOutOfBoundsException.
		ManagedServiceNode[] managedWebServices = getConfig().serviceTask.getManagedServices(newRev);
		// The managed service is loaded for full data, while the access point is taken through
		// decomposeNode instead.
		ManagedServiceNode ms = (ManagedServiceNode) getConfig().load( managedWebServices[0]);

		//----------- Now modify the new service group revision -----------------
		
		AccessPointNode accessPointNode = getConfig().apTask.decomposeNode(accessPoints[0]).getNode();

		// change service group name
		String s = Input.read("New Name", "SvcGroup_Renamed");
		wg.setKeyName(s);
		
		// Default offered at the URL prompt when no local path is entered.
		String wsdlUrl = "http://api.google.com/GoogleSearch.wsdl";
		WsdlChoice choice = promptForSdl( wsdlUrl);
		
		// The same binding object goes on the access point, the managed service and the group's
		// intermediate WSDL, so all three match.
		accessPointNode.setWsdlBinding( choice.binding);
		ms.setWsdlBinding(choice.binding);
		// Set IntermediateWSDL in the SvcGroup
		wg.setIntermediateWsdl( choice.binding);

		// Clear the selected operations
		accessPointNode.setSvcOps(null);
		
		// ------------Set the Endpoint
		ms.setEndpoint( getSdlAPITask().buildEndpoint( choice.portDef));
		
		
		// Xml Processors ----------------------------
		XmlProcessorLC newXmlProcessor = getConfig().wsdlTask.suggestXmlProcessor( choice.bindingDef);
		// The suggestion derived from the new binding is shown next to the access point's current
		// processor. The user's final pick is then set on all three objects.
		newXmlProcessor = choseXmlProcessor( newXmlProcessor, accessPointNode.getXmlProcessor());

		accessPointNode.setXmlProcessor( newXmlProcessor);
		ms.setXmlProcessor( newXmlProcessor);		
		wg.setXmlProcessor( newXmlProcessor);

		// Choose Transport from existing list
		info("Existing transports:");
		Transport transport = (Transport) Util.createLeaf( Util.createLeaf( selectExistingTransport("Select Transport to use as the listener / sender for the modified service group"))); 

		// Change transport
		accessPointNode.setTransport( transport);
		// This is the endpoint built a few lines above from the new port, so the transport lands
		// on the new endpoint.
		ms.getEndpoint().setTransport( transport);

		// Set selected application for the service group
		info("Configured Applications:");
		// createLeaf is applied to the chosen application before it is set on the managed service,
		// as in the create methods.
		ms.setApplication( (Application) Util.createLeaf( selectApplication("Select application for new Group.")));

		//Update Access Point
		getConfig().serviceTask.updateAccessPoint( accessPointNode);

		// The managed service update follows the access point update, and the group update follows
		// it.
		getConfig().serviceTask.updateManagedService( ms);

		getConfig().serviceTask.updateServiceGroup( wg);

		// Activation is the last call, made after all three objects have been updated.
		getConfig().serviceTask.activateServiceGroupRevision( newRev);					

	}
	
	public XmlProcessorLC choseXmlProcessor( XmlProcessorLC wsdlXmlProcessor, XmlProcessorLC apXmlProcessor) throws Exception{
		// Reports whether the suggested and current processors differ, lists every XML processor
		// plugin with the suggested one marked, and returns the plugin at the typed index.
		info("---------");
		info("Checking for XML Processors....");		
		// The comparison is by key id through Util.equals, so two objects with the same id count
		// as the same processor.
		if ( ! Util.equals( Util.getKeyID( wsdlXmlProcessor), Util.getKeyID( apXmlProcessor))){
			String apXmlProcessorKeyName = Util.getKeyName( apXmlProcessor);
			String wsdlXmlProcessorKeyName = Util.getKeyName( wsdlXmlProcessor);
			
			info("XML processor at access point : "+apXmlProcessorKeyName);
			info("New XML processor : "+wsdlXmlProcessorKeyName);
		}else{
			info("Same XML processor at access point and new WSDL : " + Util.getKeyName( apXmlProcessor));
		}
				
		// User can modify the XmlProcessor selection
        int selIdx = 0;
		// GetXMLProcessors from task
    	JavaPluginLC [] xmlProcessors = getConfig().javaPluginTask.getPlugins( JavaPluginType.XML_PROCESSOR);		
		
		info("---------");
		info("Listing XML Processors....");

		// selIdx ends up as the last index whose key id matches the suggestion, or 0 if none
		// matches. For example, a match at index 2 makes 2 the default.
		for( int i=0, n=Util.length(xmlProcessors); i < n; ++i) {   			
			// The list was requested for JavaPluginType.XML_PROCESSOR, and each entry is cast to
			// XmlProcessorLC.
			XmlProcessorLC suggXmlProcLC = (XmlProcessorLC)xmlProcessors[i];
			String s = i + ")" + " " + Util.getKeyName(suggXmlProcLC);
			if ( Util.equals( Util.getKeyID( wsdlXmlProcessor), Util.getKeyID( suggXmlProcLC))) {
				selIdx = i;
				s = i + ")" + " " + Util.getKeyName(suggXmlProcLC) + " (suggested)";
				info( s);
			} else {
				info(s);
			}
		}
		
		// The typed index replaces the default. An out-of-range value throws at the return below.
		selIdx = Input.readInteger( "Choose the XML processor", new Integer( selIdx));

		info("---------");
		
		return (XmlProcessorLC)xmlProcessors[selIdx];
	}
	

	/**
	 * This example looks for service groups by name*/
	public void findServiceGroup() throws Exception {
		info("---------");
		// Builds a template SvcGroup holding only a name and an empty active-revision object,
		// passes it to find, and shows each match through displaySvcGroup.
		String s2 = Input.read("Enter the name of the Service Group to find", "SvcGroup");
		SvcGroup search = new SvcGroup();
		search.setKeyName(s2);
		// Constrain to active revisions

		search.setActiveRevision( new SvcGroupRevisions() );
		BaseData[] matches = getConfig().configTask.find( search);				
		// An empty result prints a message and returns before the display loop.
		if (Util.length( matches) == 0) {
			info("No matches found.");
			return;
		}
		for (int j = 0, n=Util.length( matches); j< n; ++j) {
			info("Match " + j + ":");
			displaySvcGroup((SvcGroup) matches[j]);
		}
	}



	//========================================	Certificate stuff================================================ //

	
	public void listKeyCertificates() throws Exception {
		// Fetches, loads and sorts the key certificates and prints them numbered. Nothing is
		// returned.
		CertificateEntry[]  allIdentities = getConfig().certTask.getAllKeyCertificateEntries();					
		getConfig().load(allIdentities);
		Arrays.sort( allIdentities, Util.COMPARATOR_BASEDATA_KEYNAME);
		for( int i = 0, cnt = allIdentities.length; i < cnt; i++ ) {
			CertificateEntry thisCert = (allIdentities[i]);
			info( i + ") " + thisCert.getKeyName() );
		}	                
	}
	/**
	 * Lists the key certificates and lets the user select one; returns null on Quit*/
	public CertificateEntry selectsKeyCertificate(String message) throws Exception {
		// The numbers the user sees are printed by listKeyCertificates from its own fetch. This
		// array, sorted the same way, is the one the typed index selects from.
		CertificateEntry[]  allIdentities = getConfig().certTask.getAllKeyCertificateEntries();					
		getConfig().load(allIdentities);
		Arrays.sort( allIdentities, Util.COMPARATOR_BASEDATA_KEYNAME);
		listKeyCertificates();
		// The Quit index equals the count, one past the last entry. For example, with 3
		// certificates, 0 to 2 pick one and 3 quits.
		int quit = allIdentities.length;

		info( quit + ") Quit");
		
		int i = Input.readInteger( message, new Integer(0));

		// Any value at or above the count returns null, just like Quit. A negative value throws.
		if (i < quit) {
			return allIdentities[i];
		} else {
			return null;
		}
	}
	
    public void displayKeyCertificates() throws Exception {
	 	info("---------");
		info("Certificate details.");

		// Repeats select-and-show until selection returns null, so the loop ends only on Quit or a
		// larger index.
		boolean fDone = false;
	 	while( !fDone) { 
			CertificateEntry entry = selectsKeyCertificate("Details for Certificate");	
			if ( entry != null) {
               	// Details are fetched from certTask by the entry's key id.
               	displayCertificateInfo(entry.getKeyID());
			}else {
				fDone = true;
			}
		}
    }


	
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Display certificate information*/
	private void displayCertificateInfo(Blob certificate, Credentials pCreds, CertificateEncodingType encode) throws Exception  {
		// Decodes a supplied certificate blob with the given credentials and encoding through
		// certTask, then prints it the same way as the id-based overload.
		displayCertificateInfo(getConfig().certTask.getKeyCertificateInfo(certificate,pCreds,encode));
	}


	/**
	 * Display certificate information*/
	private void displayCertificateInfo(String certificateID) throws Exception  {
		displayCertificateInfo(getConfig().certTask.getCertificateInfoFromID(certificateID));
	}
	////////////////////////////////////////////////////////////////////////////////
	private void displayCertificateInfo(CertificateDef certificate) throws Exception  {
		
		// The header goes straight to System.out, while the fields go through infoField.
		System.out.println("============= Certificate Information ==================");
				
		infoField( 2, "Version", certificate.getVersion());
		infoField( 2, "Serial Number", certificate.getSerialNumber());
		
		infoField( 2, "Signature Algorithm", certificate.getSignatureAlgorithm());
		infoField( 2, "Common Name", certificate.getCommonName());
		infoField( 2, "Organization", certificate.getOrganization());
		infoField( 2, "Organization Unit", certificate.getOrganizationalUnit());
		infoField( 2, "Locality", certificate.getLocality());
		infoField( 2, "State", certificate.getState());
		infoField( 2, "Country", certificate.getCountry());
		infoField( 2, "Email", certificate.getEmailAddress());
		
		infoField( 2, "Issuer", certificate.getIssuer());
		
		infoField( 2, "Valid From", certificate.getValidFrom());
		infoField( 2, "Valid To", certificate.getValidTo());
		
	}
	
	//========================================	Role stuff================================================ //

	public String createRole() throws Exception {	

		// Builds a role tied to one user directory, with the chosen user as its only allowed
		// entity, and returns the id from roleTask. For example, directory Dir and user u1 give
		// the name "Test user role: Dir-u1".
		AuthenticatorLC	userdir = selectAuthenticationPlugin( "Select the User Directory");
		UserEntity user = selectUserEntity(userdir, "Select the user");
		
		UserEntity [] allowedEntities = new UserEntity [1];
		allowedEntities[0] = user;

		SSTRole role = new SSTRole();
		role.setKeyName( "Test user role"+": "+userdir.getKeyName()+"-"+user.getKeyName());
		role.setDescription( "SDK API created role");
		role.setUserDirectory( userdir);		
		
		role.setAllowedEntities( allowedEntities);

		return getConfig().roleTask.createRole( role);
	}
	
	public void		createRoles() throws Exception {
		// Creates two roles on one directory: one lists the chosen user as an allowed entity, and
		// the other carries a membership filter string instead.
		AuthenticatorLC	userdir = selectAuthenticationPlugin( "Select the User Directory");
		UserEntity user = selectUserEntity(userdir, "Select the user");
		
		UserEntity [] allowedEntities = new UserEntity [1];
		allowedEntities[0] = user;

		SSTRole role = new SSTRole();
		// Uses a fixed name, unlike createRole, which builds its name from the directory and user.
		role.setKeyName( "Test user role");
		role.setDescription( "SDK API created role");
		role.setUserDirectory( userdir);		
		
		role.setAllowedEntities( allowedEntities);

		getConfig().roleTask.createRole( role);
		
		// Create the role that has a user membership filter rather than a list of allowed entities
		role = new SSTRole();
		role.setKeyName( "Test user filtering role");
		role.setDescription( "SDK API created user filtering role");
		role.setUserDirectory( userdir);		
		
		// The filter is stored as a plain string on the role. The user picked above is not used
		// for this second role.
		role.setUserMembershipFilter("sn=testuser");

		getConfig().roleTask.createRole( role);
	}
	
	public UserEntity selectUserEntity( AuthenticatorLC usrdir, String message) throws Exception {
		// Queries the directory by its key id with the pattern "*" and the UID filter type, then
		// loads, sorts and numbers the results.
		UserEntity[]  userEntityList = getConfig().dirTask.getUserEntities( usrdir.getKeyID(), "*", DirectoryFilterType.UID);
		getConfig().load(userEntityList);
		Arrays.sort( userEntityList, Util.COMPARATOR_BASEDATA_KEYNAME);

		for (int i = 0, n=Util.length(userEntityList); i < n; i++) {
			UserEntity entity = userEntityList[i];		
			String m = i + ") " + entity.getKeyName();
			info( m);
		}		
		// Default index 0. An empty result or an out-of-range value throws here.
		int index = Input.readInteger( message, new Integer(0));			
		return userEntityList[ index];
		
	}

	public 	AuthenticatorLC selectAuthenticationPlugin( String message) throws Exception {
		// Same fetch, load, sort and number pattern as the other selectors, applied to user
		// directories.
		AuthenticatorLC[]  allUsrdirs = getConfig().dirTask.getAllUserDirectory();
		getConfig().load(allUsrdirs);
		Arrays.sort( allUsrdirs, Util.COMPARATOR_BASEDATA_KEYNAME);

		for (int i = 0, n=Util.length(allUsrdirs); i< n; i++) {
			AuthenticatorLC usrdir = allUsrdirs[i];		
			String m = i + ") " + usrdir.getKeyName();
			info( m);
		}		
		// Get user selection
		int index = Input.readInteger( message, new Integer(0));			
		// The typed index is used directly, so out-of-range input throws
		// ArrayIndexOutOfBoundsException.
		return allUsrdirs[index];	
	}
	
	
	// ================================================================================ //
	// main()
	// ================================================================================ //	

    /**
     * Mainline 
     */					         	
	public static void main( String[] args) {
		try {
			System.out.println("");
			// Reads the address, user name and password, each with a default. The third prompt is
			// flagged as a password entry.
			String address = Input.read("SOAPstation address", "http://localhost:4400/sst");	
			String	username = Input.read("UserName", "admin");
			String	password = Input.read("Password", true /* password */, "secret");
			
			System.out.println("");
			System.out.println("Initializing connection...");
			
			// Object must be accessed using this configuration
			SSTConfig config = new SSTConfig( username, password, address);

			// The client is initialised with init before test makes any task call.
			SSTClient client = new SSTClient( config);
			client.init();

			client.test( );
		} catch( Exception e) {			
			// Any exception from setup or the walk-through, such as a description with no ports,
			// is logged and ends the JVM with status -1.
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			System.exit(-1);
		}
	}
}
