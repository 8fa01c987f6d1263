/*
 * Copies a resource tree bundled in the app's assets into a folder on external storage, driven by
 * an XML configuration whose root holds nested "Dir" and "File" elements. The single shared
 * instance must be initialized with a Context first: that reads the asset config and the storage
 * copy of it, records the size and count attributes from the asset root, and builds the map that
 * tells directory elements from file elements. copyResourceToSDCard then creates the storage
 * folder, walks the asset config recursively through copyFile, and writes the config file itself
 * last. checkVersion only tests that this config copy exists, checkFile walks a config tree to
 * confirm each listed entry is on disk with the right kind, and deleteSDCardFolder removes a tree
 * bottom-up.
 */
package com.norsarel.cocos.foundation.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.cocos.foundation.core.CFLogUtil;
import com.norsarel.cocos.foundation.util.XmlParserBaseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameResource
{
    // file attribute name
    public static final String APK_RES_CFG_ATTR_COUNT = "Count";
    /**
     * The Name value is appended directly to the parent path, so it holds a single path segment
     * without separators.
     */
    public static final String APK_RES_CFG_ATTR_NAME = "Name";
    public static final String APK_RES_CFG_ATTR_SIZE = "Size";
    public static final String APK_RES_CFG_ATTR_VERSION = "Version";

    // file node name
    public static final String APK_RES_CFG_NODE_DIR = "Dir";
    public static final String APK_RES_CFG_NODE_FILE = "File";

    // singleton instance
    private static GameResource s_cInstance = null;

    // file counter
    private int m_nApkResCount = 0;

    // file size counter
    private long m_nApkResSize = 0;

    // is init
    private boolean m_bInitialized = false;

    // apk resource path, sdcard path
    private String m_strSDCardPath = null, m_strApkResPath = null;

    // resource xml configuration root node
    private Element m_cApkResConfigRoot = null, m_cSDCardResConfigRoot = null;

    // assets of the context given to initialize, the source of the copy
    private AssetManager m_cAssetManager = null;

    // xml node type
    private HashMap<String, Boolean> m_mapTypeMap = null;

    /**
     * Private so the only instance comes from getInstance.
     */
    private GameResource()
    {
        // do nothing
    }

    public static GameResource getInstance()
    {
        // Created lazily on first call; later calls return the same object, so paths, roots and
        // the type map persist across callers.
        if (s_cInstance == null)
            s_cInstance = new GameResource();
        return s_cInstance;
    }

    /**
     * Null until initialize has read the asset config.
     */
    public Element getApkResourceConfigRoot()
    {
        return m_cApkResConfigRoot;
    }

    /**
     *
     * <ul>
     * <li>init, load apk file.xml from asset, load sdcard file.xml, set
     * m_mapTypeMap</li>
     * </ul>
     *
     */
    public boolean initialize(Context p_cContext)
    {
        // Once a call succeeds, later calls return true without re-reading anything; a failed call
        // leaves the flag false, so the next call retries from scratch.
        if (isInitialized()) {
            return isInitialized();
        }

        // setSDCardPath appends the resource folder and a separator, so later code joins file
        // names to getSDCardPath() with no separator of its own.
        setSDCardPath(CFApplication.getInstance().getSDCardResPath());
        // Relative asset path ending in a separator, the same shape as the storage path, so
        // copyFile can append names to both in step.
        m_strApkResPath = CFApplication.APK_RESOURCES_FOLDER + File.separator;
        // Kept so the copy methods can open assets after this call returns.
        m_cAssetManager = p_cContext.getAssets();
        try {
            m_cApkResConfigRoot = XmlParserBaseUtil.getRoot(p_cContext.getAssets().open(
                    m_strApkResPath + CFApplication.RES_CONFIG_FILE));
            // The storage copy may not exist before the first copy; updateSDCardResConfigRoot
            // re-reads it later.
            m_cSDCardResConfigRoot = XmlParserBaseUtil.getRoot(getSDCardPath(), CFApplication.RES_CONFIG_FILE);

            // Dir maps to true (recurse) and File to false (copy one file); copyFile and
            // isValidNode read this map, so they need a successful initialize first.
            this.m_mapTypeMap = new HashMap<String, Boolean>();
            this.m_mapTypeMap.put(APK_RES_CFG_NODE_DIR, true);
            this.m_mapTypeMap.put(APK_RES_CFG_NODE_FILE, false);

            // With no asset root, size and count stay 0; a non-numeric attribute throws
            // NumberFormatException, caught below, leaving the instance uninitialized.
            if (null != this.m_cApkResConfigRoot) {
                // record total resource size and file count
                m_nApkResSize = Long.parseLong(XmlParserBaseUtil.getCurrentElementAttribute(
                        m_cApkResConfigRoot, GameResource.APK_RES_CFG_ATTR_SIZE));
                m_nApkResCount = Integer.parseInt(XmlParserBaseUtil.getCurrentElementAttribute(
                        m_cApkResConfigRoot, GameResource.APK_RES_CFG_ATTR_COUNT));
            }

            // Set only after every step above has succeeded.
            m_bInitialized = true;
        } catch (Exception p_cException)
        {
            p_cException.printStackTrace();
            CFLogUtil.e(p_cException.getMessage());
            m_bInitialized = false;
        }

        return isInitialized();
    }

    public boolean isInitialized()
    {
        return m_bInitialized;
    }

    /**
     * True for Dir, false for File; any other name has no entry, and unboxing the missing value
     * throws.
     */
    public boolean isValidNode(String p_strNodeName)
    {
        return m_mapTypeMap.get(p_strNodeName);
    }

    /**
     *
     * <ul>
     * <li>1. create "Resource" folder in sdcard</li>
     * <li>2. copy resource folder to "Resource" folder</li>
     * <li>3. copy file.xml to "Resource"</li>
     * </ul>
     *
     */
    public boolean copyResourceToSDCard()
    {
        try {
            // Also true when the folder already exists, so a repeated copy overwrites files in
            // place.
            if (createSDCardFolder(this.getSDCardPath())) {
                // copyFile throws on its first failed file, which skips the config write below, so
                // the config appears on storage only after every listed file was copied.
                copyFile(m_strApkResPath, getSDCardPath(), this.m_cApkResConfigRoot);
                return writeFile(
                        getSDCardPath() + CFApplication.RES_CONFIG_FILE,
                        m_cAssetManager.open(m_strApkResPath + CFApplication.RES_CONFIG_FILE));
            }
        } catch (Exception p_cException) {
            CFLogUtil.e(p_cException.getMessage());
            p_cException.printStackTrace();
        }
        // False when the folder can't be made or a file fails to copy; failures are also logged.
        return false;
    }

    public boolean checkSDCardFile()
    {
        // Only tests that the copied config exists; contents are not compared.
        return checkVersion();
    }

    /**
     * Recursively checks that each child entry of p_cNode exists under p_strDestinationPath, which
     * must end with a separator. Example: path "/x/Resource/" with Dir "img" holding File "a.png"
     * checks that "/x/Resource/img" is a directory, then that "/x/Resource/img/a.png" is a
     * non-directory. A null node passes, and elements named other than Dir or File are skipped.
     */
    public boolean checkFile(Element p_cNode, String p_strDestinationPath)
    {
        if (p_cNode != null) {
            NodeList cNodeList = p_cNode.getChildNodes();
            int nLength = cNodeList.getLength();
            String strDirectory = null, strDstCheckPath = null;

            for (int i = 0; i < nLength; i++) {
                Node cChild = cNodeList.item(i);
                if (cChild.getNodeType() == Node.ELEMENT_NODE) {
                    // Reset for each child so one sibling's name never carries into the next.
                    strDstCheckPath = p_strDestinationPath;
                    Element cChildNode = (Element) cChild;
                    // get file name
                    if (cChildNode.hasAttribute(GameResource.APK_RES_CFG_ATTR_NAME)) {
                        strDirectory = XmlParserBaseUtil.getCurrentElementAttribute(cChildNode,
                                GameResource.APK_RES_CFG_ATTR_NAME);
                        // An element with no or an empty Name is checked against the parent path
                        // itself.
                        if (!"".equals(strDirectory)) {
                            strDstCheckPath += strDirectory;
                        }
                    }

                    File cDstFile = new File(strDstCheckPath);
                    if (GameResource.APK_RES_CFG_NODE_FILE.equals(cChildNode.getNodeName())) {
                        if (!cDstFile.exists() || cDstFile.isDirectory()) {
                            return false;
                        }
                    } else if (GameResource.APK_RES_CFG_NODE_DIR.equals(cChildNode.getNodeName())) {
                        // Added after cDstFile was built, so the existence test uses the bare path
                        // while the recursion gets one ending in a separator.
                        strDstCheckPath += File.separator;

                        if (!cDstFile.exists() || !cDstFile.isDirectory()) {
                            return false;
                        }

                        // a folder node without child nodes fails the check
                        if (cChildNode.getChildNodes().getLength() <= 0
                                || !checkFile(cChildNode, strDstCheckPath)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns true when anything exists at the path, even a plain file.
     */
    public boolean createSDCardFolder(String strFullDirPath)
    {
        boolean bResult = false;
        String strDir = strFullDirPath;

        File cFile = new File(strDir);

        if (cFile.exists())
        {
            bResult = true;
            CFLogUtil.d("dir [" + strDir + "] already exists");

        }
        else {
            // The separator only changes the logged text; cFile was already built from the
            // original path.
            if (!strDir.endsWith(File.separator)) {
                strDir += File.separator;
            }
            try {
                // mkdirs also creates missing parent folders and returns false if any cannot be
                // made.
                bResult = cFile.mkdirs();
            } catch (Exception p_cException) {
                CFLogUtil.e("Fail to create dir: " + strDir + ", " + p_cException.getMessage());
                p_cException.printStackTrace();
            }

            if (bResult) {
                CFLogUtil.d("dir [" + strDir + "] created");
            }

        }
        return bResult;
    }

    public boolean checkVersion()
    {
        // Despite the name, no version attribute is read; presence of the file is the whole test.
        return new File(getSDCardPath() + CFApplication.RES_CONFIG_FILE).exists();
    }

    /**
     * Copies the stream into strFileName and closes the stream on every path once it is non-null,
     * so the caller hands over ownership. A null stream returns false without touching the target;
     * read or write errors return false, while errors from closing or flushing propagate.
     */
    public boolean writeFile(String strFileName, InputStream cInputstream)
            throws Exception
    {
        boolean bResult = false;
        FileOutputStream fos = null;

        if (cInputstream != null) {
            File cFile = new File(strFileName);
            if (cFile.exists()) {
                cFile.delete();
            }

            try {
                fos = new FileOutputStream(strFileName);
                // Copies in 10240-byte chunks; each read count is written exactly, so a short last
                // chunk adds no padding.
                byte[] buffer = new byte[10240];
                int ch = 0;
                int file_size = 0;

                while ((ch = cInputstream.read(buffer)) != -1)
                {
                    file_size += ch;
                    fos.write(buffer, 0, ch);
                }

                // The integer division runs before the Float conversion, so 2500 bytes logs as
                // "2.0Kb".
                CFLogUtil.d("file [" + strFileName + "] create success, size:" + Float.valueOf(file_size / 1000).toString() + "Kb");

                bResult = true;
            } catch (Exception e) {
                bResult = false;
                CFLogUtil.e(e.getMessage());
                e.printStackTrace();

            } finally {
                if (cInputstream != null)
                {
                    cInputstream.close();
                }
                if (fos != null)
                {
                    fos.flush();
                    fos.close();
                }
            } //end try catch

        } //end if

        return bResult;
    }

    /**
     * Deletes depth-first, since a folder can only be removed once empty. The first child that
     * fails stops the loop and leaves the parent in place. A missing path counts as success, and a
     * plain file is simply deleted.
     */
    public boolean deleteSDCardFolder(String strFullDirPath)
    {
        boolean bResult = false;

        File cFile = new File(strFullDirPath);
        if (cFile.exists())
        {
            boolean bProcess = true;

            if (cFile.isDirectory())
            {
                // Null when the folder cannot be listed; the folder delete below then runs on
                // whatever is inside.
                File[] arrDirFiles = cFile.listFiles();

                if (arrDirFiles != null) {
                    for (File dirFile : arrDirFiles) {
                        bProcess = deleteSDCardFolder(dirFile.getAbsolutePath());

                        if (!bProcess) {
                            break;
                        } //end if
                    } // end for
                } //end if
            } // end if

            if (bProcess) {
                try {
                    bResult = cFile.delete();
                } catch (Exception e) {
                    CFLogUtil.e("Fail to delete file [" + strFullDirPath + "], " + e.getMessage());
                    e.printStackTrace();
                }
            }

            if (bResult) {
                CFLogUtil.d("file [" + strFullDirPath + "] deleted");
            }
        } else {
            bResult = true;
            CFLogUtil.d("file [" + strFullDirPath + "] not exists");
        }

        return bResult;
    }

    public void updateSDCardResConfigRoot()
    {
        // A null result keeps the previous root instead of clearing it.
        Element cElement = XmlParserBaseUtil.getRoot(getSDCardPath(), CFApplication.RES_CONFIG_FILE);
        if (null != cElement)
        {
            this.m_cSDCardResConfigRoot = cElement;
        }
    }

    public void setSDCardPath(String p_strPath)
    {
        // An empty path leaves the stored path unchanged (null before the first valid call).
        if (!p_strPath.isEmpty())
        {
            this.m_strSDCardPath = p_strPath + CFApplication.APK_RESOURCES_FOLDER + File.separator;
        }
    }

    /**
     * sdcard path (INCLUDES the trailing file separator)
     *
     * @return sdcard resource path
     */
    public String getSDCardPath()
    {
        return this.m_strSDCardPath;
    }

    /**
     * Copy source apk file to sdcard
     * @param p_strSource source folder to copy
     * @param p_strDestination destination folder
     * @param p_cNode current folder element
     * @throws Exception
     */
    public void copyFile(String p_strSource, String p_strDestination, Element p_cNode)
            throws Exception
    {
        // Builds both paths one Name segment per Dir level. Example: source "res/", destination
        // "/x/Resource/" and a Dir named "img" become "res/img/" and "/x/Resource/img/", that
        // folder is created, then its children are handled. The root element, with an empty Name,
        // copies straight into the destination. The path parameters are local, so siblings see
        // their parent's paths unchanged.
        if (p_cNode != null)
        {
            String strDirectory = XmlParserBaseUtil.getCurrentElementAttribute(p_cNode, APK_RES_CFG_ATTR_NAME);
            // create directory
            if (!"".equals(strDirectory))
            {
                p_strSource += strDirectory + File.separator;
                p_strDestination += strDirectory + File.separator;
                this.createSDCardFolder(p_strDestination);
            }
            NodeList cNodeList = p_cNode.getChildNodes();
            int nLength = cNodeList.getLength();
            for (int i = 0; i < nLength; ++i)
            {
                Node cChild = cNodeList.item(i);
                if (Node.ELEMENT_NODE == cChild.getNodeType())
                {
                    // True for Dir, so the child is descended into; false for File, so it is
                    // copied by name from the current asset folder.
                    if (this.m_mapTypeMap.get(cChild.getNodeName()))
                    {
                        copyFile(p_strSource, p_strDestination, (Element) cChild);
                    } else {
                        String strFileName = XmlParserBaseUtil.getCurrentElementAttribute(
                                (Element) cChild, GameResource.APK_RES_CFG_ATTR_NAME);
                        if (!this.writeFile(
                                p_strDestination + strFileName,
                                m_cAssetManager.open(p_strSource + strFileName)))
                        {
                            // Aborts the walk at the first failed file; files already copied stay
                            // on storage.
                            throw new Exception("Fail to copy file [" + p_strDestination + strFileName + "]");
                        }
                    }
                }
            }
        }
    }

    public String getApkResourcePath()
    {
        return m_strApkResPath;
    }

    public long getResSizeCount()
    {
        // Zero when the asset config root was missing at initialize.
        return m_nApkResSize;
    }

    public int getApkResFileCount()
    {
        return m_nApkResCount;
    }
}
