package com.amazon.intellij.bp.plugin.plugin.bmds;

import com.amazon.brazil.workspace.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Replaces a workspace's version set file with the content downloaded from BMDS for the
 * workspace's configured version set.
 */
public class MetaDataSyncUtil {
    
    /**
     * The logger.
     */
    private static final Log LOG = LogFactory.getLog(MetaDataSyncUtil.class);
    
    /**
     * The workspace root directory.
     */
    private final File workspaceRoot;

    /**
     * The workspace.
     */
    private final Workspace workspace;
    
    /**
     * Constructs a new instance.
     * 
     * @param workspaceRoot the workspace root directory
     */
    public MetaDataSyncUtil(File workspaceRoot) {
        this.workspaceRoot = workspaceRoot;
        // Both constructors leave workspaceRoot and workspace describing the same directory.
        workspace = new Workspace(workspaceRoot);
    }

    /**
     * Constructs a new instance.
     * 
     * @param workspace the workspace
     */
    public MetaDataSyncUtil(Workspace workspace) {
        this.workspace = workspace;
        workspaceRoot = workspace.getRoot();
    }
    
    /**
     * Downloads the version set file from BMDS and replaces the current version set file.
     * @throws Exception  when anything goes wrong with BMDS service or writing file.
     */
    public void syncMetaData() throws Exception {       

        String versionSetName = getVersionSetName();
        File versionSetFile = getVersionSetFile();

        LOG.info("versionSetName = " + versionSetName);
        LOG.info("versionSetFile = " + versionSetFile.getPath());

        BMDS bmds = new BMDS();
        // The download finishes before the file is opened. A failed request therefore throws here
        // and leaves the existing version set file as it was.
        String versionSetContent = bmds.getVersionSet(versionSetName);
        
        LOG.info("download meta-data done.");

        // FileOutputStream truncates the file, so its old content is replaced, not appended to.
        writeStringToFile(versionSetFile, versionSetContent);

        LOG.info("sync meta-data done.");     
    }

    /**
     * Gets the version set file corresponding to this workspace.
     * 
     * @return the version set file corresponding to this workspace
     */
    public File getVersionSetFile() {
        return workspace.getVersionSetFile();
    }

    /**
     * Gets the name of the version set for the workspace.
     * 
     * @return the name of the version set for the workspace
     */
    public String getVersionSetName() {
        return workspace.getWorkspaceConfig().getVersionSetName();
    }
    
    /**
     * Writes the specified string to the specified file.
     * 
     * @param file the file to write to
     * @param versionSetContent the contents of the file
     * @throws IOException if an I/O exception occurs
     */
    private static void writeStringToFile(File file, String versionSetContent) throws IOException {
        
        OutputStream os = new FileOutputStream(file);

        try {            
            // Encodes with the platform default charset, the same one used by the reader in BMDS.
            os.write(versionSetContent.getBytes());
        } finally {
            if (os != null)
                os.close();
        }        
    }
}
