/*
 * Backs up or restores the app's jladb.db database file as a standalone AsyncTask. The command
 * string chooses the direction. doInBackground builds the source and backup paths, makes sure the
 * backup folder exists, and copies the file with FileChannel. Only doInBackground is overridden,
 * so the result goes to no handler in this class.
 */
package com.pelterel.account.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
* @Description: 备份数据库和恢复备份的数据库 
*  
*/

public class EBCBackupTask extends AsyncTask<String, Void, Integer> {
	
	/** 
	 * 备份 
	 */  
    private static final String COMMAND_BACKUP = "backupDatabase";  
    /** 
     * 恢复 
     */  
    public static final String COMMAND_RESTORE = "restroeDatabase";  
    
    private String SOURCE_PATH; // 源数据库的路径  
    
    /** 手机中备份数据库存放的文件夹路径 **/  
    private String APP_PATH;  
    
    /** 备份数据库存放的文件 **/  
    private String BACKUP_PATH ;  
      
    private Context mContext;
    
    
    
    public EBCBackupTask(Context context){
    	mContext = context;
		}

    /** 
     * 用来备份和恢复数据库的异步操作 
     * params[0] 为 COMMAND_BACKUP 或 COMMAND_RESTORE  
     * 返回值为对应日志调用的返回值，命令未知时为 null  
     */  
        @Override  
        protected Integer doInBackground(String... params) {
              
            SOURCE_PATH=FileUtils.CFG_PATH_SDCARD_DATABASE_DIR+File.separator;
               
            // 数据库地址  
            File source_path = mContext.getDatabasePath(SOURCE_PATH+"jladb.db");  
              
            APP_PATH= FileUtils.BACKUP_PATH;
            File file = new File(APP_PATH);  
            if (!file.exists()) {  
                file.mkdirs();  
            }  
            
          // 要备份到该路径下的数据库的文件路径  
            BACKUP_PATH = APP_PATH+"jladb_backup.db";
            
            // Logs the resolved backup path at error level on every run.
            Log.e("JALog_EBCBackupTask","backuppath===="+BACKUP_PATH);
            
            File backup_path = new File(BACKUP_PATH);  
            if (params[0].equals(COMMAND_BACKUP)) {  
                // 备份数据库  
                try {  
                	//如果该文件不存在,则重新建立,如果存在,则会将内容覆盖  
                    backup_path.createNewFile(); 
                    fileCopy(source_path, backup_path);
                    // Success and failure both return a Log.d result, so the returned value does
                    // not tell the two cases apart.
                    return Log.d("backup", "ok");
                    
                } catch (Exception e) {  
                    e.printStackTrace();  
                    return Log.d("backup", "fail");  
                }  
            } else if (params[0].equals(COMMAND_RESTORE)) {  
                // 恢复数据  
                try {  
                    // 在这里backup_path 为源文件路径 source_path 为目标文件路径  
                    fileCopy(backup_path, source_path);  
                    return Log.d("restore", "success");
                } catch (Exception e) {  
                    e.printStackTrace();  
                    return Log.d("restore", "fail"); 
                }  
            }
            return null;
        }  
    
  
    private void fileCopy(File src, File dst) throws IOException {  
    	
        // The same channel copy as in DataBaseUtils: the target is overwritten, both channels are
        // closed in finally, and IO errors are printed and rethrown.
        FileChannel inChannel = new FileInputStream(src).getChannel();  
        FileChannel outChannel = null;  
        try {  
            outChannel = new FileOutputStream(dst).getChannel();  
            inChannel.transferTo(0, inChannel.size(), outChannel);  
        } catch (IOException e) {
            e.printStackTrace();  
            throw e;
        } finally {  
            if (inChannel != null)  
                inChannel.close();  
            if (outChannel != null)  
                outChannel.close();  
        }  
    }  

}
