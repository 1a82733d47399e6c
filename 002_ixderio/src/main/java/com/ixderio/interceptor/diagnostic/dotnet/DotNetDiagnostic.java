/*
 * Gathers .NET diagnostics into a support zip on Windows: analyze finds the installed .NET
 * framework version directories, extracts a helper executable from a classpath resource into a
 * temp file, and registers zip entries whose writers either copy config files or run that helper
 * and stream its output. The instance fields are shared state set during analyze and read by the
 * private steps and by the inner writer classes through the enclosing instance. Each writer reads
 * itsExecutable and itsContext when it executes, and analyze deletes the executable and nulls
 * itsContext in its finally blocks, so the writers only work if executed before analyze returns.
 */
package com.ixderio.interceptor.diagnostic.dotnet;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.OS;
import com.ixderio.interceptor.diagnostic.sdk.BinaryWriter;
import com.ixderio.interceptor.diagnostic.sdk.SystemDiagnostic;
import com.ixderio.io.IOUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class DotNetDiagnostic extends SystemDiagnostic {
	//
	//	Instance Variables
	//
	private static final String	EXE_NAME = "IxderioSystemDiagnostic";

	/**
	 * Set at the start of analyze and nulled in its finally; the inner writers run the helper
	 * through it.
	 */
	private IAnalyzeContext 	itsContext;
	private PrintWriter 		itsLogger;
	/**
	 * x86 version directories accepted by the filter; analyze stops early when this is blank.
	 */
	private File[] 				itsDotNetVersions;
	/**
	 * Version directories under Framework64; stays null when that directory is missing, which
	 * addMachineConfigToSupportZip checks.
	 */
	private File[] 				itsDotNetVersions64;
	/**
	 * Temporary copy of the helper executable, deleted once the steps in analyze finish.
	 */
	private File 				itsExecutable;
	//
	//	Public Methods
	//
	public void analyze(IAnalyzeContext theContext) throws Exception {
		//
		//	These diagnostics are only applicable on Windows machines
		//
		if (!BaseUtil.runningOnWindows()) {
			// Non-Windows machines return before the context is stored or anything is logged.
			return;
		}
		itsContext = theContext;
		try {
			itsLogger = theContext.getLogger();
			//
			//	Find installed .NET CLRs
			//
			findDotNetVersions();
			//
			//	If no .NET CLRs installed, we're done.
			//
			if (BaseUtil.isBlank(itsDotNetVersions)) {
				return;
			}
			//
			//	Get IxderioSystemDiagnostic.exe ready
			//
			itsExecutable = extractExecutable();
			// The inner finally deletes the extracted executable even if a step throws, so every
			// step needing the helper must run inside this try.
			try {
				verifyAllDotNetVersions();
				dumpWindowsEventLog();
				addMachineConfigToSupportZip();
				addApplicationHostConfigToSupportZip();
			} finally {
				itsExecutable.delete();
			}
		} finally {
			// After this, any writer executed later would find itsContext null.
			itsContext = null;
		}
	}
	//
	//	Private Methods
	//
	private void findDotNetVersions() {
		// The parent of the system directory is taken as the Windows directory, e.g.
		// C:\Windows\System32 gives C:\Windows.
		File thisFile = new File(OS.getSystemDir()).getParentFile();
		itsLogger.println("Found Windows directory to be \"" + thisFile + "\".");
		File 		thisDir = new File(thisFile, "Microsoft.NET/Framework");

		if (!thisDir.exists()) {
			itsLogger.println("\t.NET Framework directory does not exist or we don't have the necessary permissions.");
			return;
		}
		itsLogger.println("Found .NET Framework root directory to be \"" + thisDir + "\".");

		
		//
		//	Determine the .NET CLRs by finding the version directories, e.g., v1.0.3705
		//
		FileFilter 	thisFilter =
			new FileFilter() {
				// Accepts only directories whose name is 'v' followed by a digit, e.g. v4.0.30319,
				// and that hold config/machine.config; files and names like "vb" are rejected.
				public boolean accept(File theFile) {
					if (theFile.isFile()) {
						return false;
					}
					String thisName = theFile.getName();
					boolean thisV = (thisName.charAt(0) == 'v');
					boolean thisDigit = Character.isDigit(thisName.charAt(1));

					//
					//	verify that the directory contains a machine.config file
					//
					if ((thisV) && (thisDigit)) 					
					{
						File machineConfigFile = new File(theFile, "config/machine.config");
						if (machineConfigFile.exists()) {
							return true;
						}
					}

					return false;
				}
			};

		// listFiles returns null when the directory cannot be listed.
		File[] thisX86DotNetVersions = thisDir.listFiles(thisFilter);
		File[] thisX64DotNetVersions = null;
		File 		thisDir64 = new File(thisFile, "Microsoft.NET/Framework64");
		if (!thisDir64.exists()) {
			itsLogger.println("\t.NET Framework64 directory does not exist, This is a WINX86 machine or we don't have the necessary permissions.");
		} else {
			itsLogger.println("Found .NET Framework64 root directory to be \"" + thisDir64 + "\".");
			// The 64-bit list is stored right away, while the x86 list is stored only after the
			// check below.
			itsDotNetVersions64 = thisX64DotNetVersions = thisDir64.listFiles(thisFilter);
		}	

		// Returning here leaves itsDotNetVersions as it was, null on a fresh instance, so analyze
		// ends the run.
		if ((BaseUtil.isBlank(thisX86DotNetVersions)) && BaseUtil.isBlank(thisX64DotNetVersions)) {
			itsLogger.println("\tCould not find an installed .NET CLR.");
			return;
		}

		itsDotNetVersions 	= thisX86DotNetVersions;
	}

	private File extractExecutable() throws IOException, APIException {
		//
		//	Steps:
		//
		//		1.	Extract IxderioSystemDiagnostic.exe into a temporary
		//			location on disk.
		//		2.	Make sure it gets deleted.
		//
		File 		thisExe = OS.createTempFile(EXE_NAME, ".exe");
		// Stays true until the copy finishes, so the finally removes a partly written or empty
		// temp file on any failure.
		boolean	thisThrown = true;
		try {
			//
			//	Step 1:	Extract IxderioSystemDiagnostic.exe
			//
			String 			thisResource = '/' + EXE_NAME + ".resource";
			// The leading slash makes the lookup start at the classpath root rather than this
			// class's package.
			InputStream 	thisIn = DotNetDiagnostic.class.getResourceAsStream(thisResource);

			if (thisIn == null) {
				throw new IOException("Resource not found: " + thisResource);
			}
			FileOutputStream thisOut = new FileOutputStream(thisExe);
			try {
				IOUtil.copy(thisIn, thisOut);
			} finally {
				thisOut.close();
			}
			//
			//	Step 2
			//
			thisThrown = false;
		} finally {
			if (thisThrown) {
				//
				//	Ouch, something went wrong.
				//
				thisExe.delete();
			}
		}

		return thisExe;
	}

	private void verifyAllDotNetVersions() throws Exception {
		//
		//	For each version of .NET, add an entry to the approriate .zip file
		//
		int 	thisDotNetVersionsLength = itsDotNetVersions.length;
		// Only the x86 versions are checked with the helper; each gets an entry named after its
		// directory, e.g. v4.0.30319.txt.
		for (int i = 0; i < thisDotNetVersionsLength; i++) {
			File 	thisDotNetVersion = itsDotNetVersions[i];
			String 	thisName = thisDotNetVersion.getName();
			// A failure adding one entry is logged and the loop continues with the next version.
			try {
				itsContext.addZipEntry(thisName + ".txt", new VerifyDotNetVersion(thisDotNetVersion));
			} catch (Throwable e) {
				e.printStackTrace(itsContext.getLogger());
			}
		}
	}

	private void addMachineConfigToSupportZip() throws Exception {
		//
		//	For each version of .NET, add machine.config contents to the appropriate .zip file
		//
		addMachineConfigEntries(itsDotNetVersions, false);

		if (itsDotNetVersions64 != null) {
			addMachineConfigEntries(itsDotNetVersions64, true);
		}
	}

	private void addMachineConfigEntries(File[] theVersions, boolean is64Version) {
		//
		//	For each version of .NET, add machine.config contents to the appropriate .zip file entry
		//
		for (File theDotNetVersion : theVersions) {
			String 	thisName = theDotNetVersion.getName();
			// This path differs from the filter's only in letter case; on a case-insensitive file
			// system they name the same file.
			File 	thisMachineConfig = new File(theDotNetVersion, "CONFIG/machine.config");
			
			try {
				if (thisMachineConfig.exists()) {
					// 64-bit entries get a Framework64/ prefix so they do not collide with x86
					// entries for the same version, e.g. machine.config.v4.0.30319.xml versus
					// Framework64/machine.config.v4.0.30319.xml.
					if(!is64Version) {						
						itsContext.addZipEntry("machine.config." + thisName + ".xml", new MachineConfigWriter(thisMachineConfig));
						itsContext.addZipEntry("machine.config." + thisName + ".diagnostic.txt", new MachineConfigValidationWriter(thisMachineConfig));
					}
					else {
						itsContext.addZipEntry("Framework64/machine.config." + thisName + ".xml", new MachineConfigWriter(thisMachineConfig));
						itsContext.addZipEntry("Framework64/machine.config." + thisName + ".diagnostic.txt", new MachineConfigValidationWriter(thisMachineConfig));
					}

				} else {
					String filePath=thisMachineConfig.getAbsolutePath();
					
					itsLogger.println("ERROR: machine.config file not found [" + filePath + "]");
				}				
			} catch (Throwable e) {
				e.printStackTrace(itsLogger);
			}
		}		
    }
	
	private void addApplicationHostConfigToSupportZip() throws Exception {
		//
		//	Add the IIS applicationHost.config contents to the .zip file, if present
		//
		boolean isFound = false;
		// Same Windows-directory lookup as findDotNetVersions, repeated here because that result
		// is not kept.
		File thisFile = new File(OS.getSystemDir()).getParentFile();
		itsLogger.println("Found Windows directory to be \"" + thisFile + "\".");
		File 	thisAppConfigFile = new File(thisFile,"system32/inetsrv/config/applicationHost.config");
	
		try {
			if (thisAppConfigFile.exists()) {
				itsLogger.println("Found applicationHost.config in \"" + thisAppConfigFile.getParent() + "\".");
				isFound = true;
			}
			else {
				//
				//	IIS directory will not be visible to 32 bit process even if the server is running 64-bit OS
				//  Therefore, find IIS directory via sysnative directory				
				//
				thisAppConfigFile = new File(thisFile,"sysnative/inetsrv/config/applicationHost.config");
				if (thisAppConfigFile.exists()) {
					itsLogger.println("Found applicationHost.config in \"" + thisAppConfigFile.getParent() + "\".");
					isFound = true;
				}
			}				
			// At most one entry is added: the system32 copy when it exists, otherwise the
			// sysnative one.
			if(isFound) {
				itsContext.addZipEntry("applicationHost.config.xml", new AppHostConfigWriter(thisAppConfigFile));
			}
			else {
				itsLogger.println("\tapplicationHost.config file not found, the IIS version installed on this machine is below IIS7");
			}			
		} catch (Throwable e) {
			e.printStackTrace(itsLogger);
		}			
    }
	/**
	 * Added once, not per version; its content is the helper's -eventlog output.
	 */
	private void dumpWindowsEventLog() throws Exception {
		itsContext.addZipEntry("WindowsEventLog.txt", new WindowsEventLog());
	}
	//
	//	Private Classes
	//
	private class VerifyDotNetVersion extends BinaryWriter {
		private File itsDotNetVersion;

		VerifyDotNetVersion(File theDotNetVersion) {
			itsDotNetVersion = theDotNetVersion;
		}

		public void execute(OutputStream theOutputStream, IExecuteContext theContext) throws Exception {
			//
			//	Create the .config file
			//
			File 			thisConfigFile = new File(itsExecutable.toString() + ".config");
			try {
				FileOutputStream	thisOutputStream = new FileOutputStream(thisConfigFile);
				try {
					thisOutputStream.write(CONFIG_TOP);
					// The directory name, e.g. v4.0.30319, becomes the supportedRuntime version
					// attribute between CONFIG_TOP and CONFIG_BOTTOM.
					thisOutputStream.write(itsDotNetVersion.getName().getBytes());
					thisOutputStream.write(CONFIG_BOTTOM);
				} finally {
					thisOutputStream.close();
				}
				//
				//	Dump Validation Results
				//
				String[] 	thisCommand = 
					{
						itsExecutable.toString(), "-interceptors", "-validate-settings"
					};
				itsContext.exec(thisCommand, theOutputStream);
			} catch (Throwable e) {
				// Errors are written into the entry instead of thrown, so the zip records why a
				// version could not be checked; closing the PrintWriter also closes
				// theOutputStream.
				PrintWriter 	thisOut = new PrintWriter(new OutputStreamWriter(theOutputStream));
				e.printStackTrace(thisOut);
				thisOut.close();
				return;
			} finally {
				// Removed after every run so the next version writes a fresh config naming its own
				// runtime.
				thisConfigFile.delete();
			}
		}
	}

	private class WindowsEventLog extends BinaryWriter {
		WindowsEventLog() {}
		public void execute(OutputStream theOutputStream, IExecuteContext theContext) throws Exception {
			String[] 	thisCommand =
			{
				itsExecutable.toString(), "-eventlog"
			};
			itsContext.exec(thisCommand, theOutputStream);
		}
	}

	private class MachineConfigWriter extends BinaryWriter {
		private File itsMachineConfig;

		MachineConfigWriter(File theMachineConfig) {
			itsMachineConfig = theMachineConfig;
		}

		public void execute(OutputStream theOutputStream, IExecuteContext theContext) throws Exception {
			// A failure opening the file is thrown to the caller, since the constructor runs
			// before the try; only copy failures are printed into the entry.
			InputStream thisInputStream = new FileInputStream(itsMachineConfig);
			try {
				IOUtil.copy(thisInputStream, theOutputStream);
			} catch (Throwable e) {
				PrintWriter thisOut = new PrintWriter(new OutputStreamWriter(theOutputStream));
				e.printStackTrace(thisOut);
				thisOut.close();
				return;
			} finally {
				thisInputStream.close();
			}
		}
	}
	private class MachineConfigValidationWriter extends BinaryWriter {
		private final File itsMachineConfig;

		MachineConfigValidationWriter(File theMachineConfig) {
			itsMachineConfig = theMachineConfig;
		}

		public void execute(OutputStream theOutputStream, IExecuteContext theContext) throws Exception {
			// The canonical path hands the helper an absolute, resolved path whatever its working
			// directory is.
			String[] 	thisCommand = 
				{
					itsExecutable.toString(), "-machine.config", itsMachineConfig.getCanonicalPath()
				};
			itsContext.exec(thisCommand, theOutputStream);
		}
	}
	private class AppHostConfigWriter extends BinaryWriter {
		private File itsAppConfig;

		AppHostConfigWriter(File theAppConfig) {
			itsAppConfig = theAppConfig;
		}

		public void execute(OutputStream theOutputStream, IExecuteContext theContext) throws Exception {
			// Same pattern as MachineConfigWriter: open errors are thrown, copy errors are printed
			// into the entry.
			InputStream thisInputStream = new FileInputStream(itsAppConfig);
			try {
				IOUtil.copy(thisInputStream, theOutputStream);
			} catch (Throwable e) {
				PrintWriter thisOut = new PrintWriter(new OutputStreamWriter(theOutputStream));
				e.printStackTrace(thisOut);
				thisOut.close();
				return;
			} finally {
				thisInputStream.close();
			}
		}
	}
	//
	//	Constants
	//
	private static final byte[] CONFIG_TOP = 
		"<configuration><startup><supportedRuntime version=\"".getBytes();

	/**
	 * Closes what CONFIG_TOP opens; with v4.0.30319 between them the file reads
	 * <configuration><startup><supportedRuntime version="v4.0.30319"/></startup></configuration>.
	 */
	private static final byte[] CONFIG_BOTTOM = 
		"\"/></startup></configuration>".getBytes();
}
