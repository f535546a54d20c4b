/*
 * Copies the app's database file to a backup folder, or copies the backup back over it, on an
 * AsyncTask. doDataBackUp stores the listener and starts BackUpTask with a command string.
 * doInBackground builds the paths, runs fileCopy in the direction the command picks, and returns
 * one of four status codes. onPostExecute maps that code to the MessageShow callbacks.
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
public class DataBaseUtils {  
	
	/** 
	 * 备份 
	 */  
    private static final String COMMAND_BACKUP = "backupDatabase";  
    /** 
     * 恢复 
     */  
    public static final String COMMAND_RESTORE = "restroeDatabase";  
    
    /**
     * Status codes passed from doInBackground to onPostExecute; a positive code is success, a
     * negative one is failure.
     */
    private final int BACKUP_OK = 1;
    private final int BACKUP_FAIL = -1;
    private final int RECOVER_OK = 2;
    private final int RECOVER_FAIL = -2;
    private String SOURCE_PATH; // 源数据库的路径  
    /** 手机中备份数据库存放的文件夹路径 **/  
    private String APP_PATH;  
    /** 备份数据库存放的文件 **/  
    private String DB_BACKUP_PATH ;  
      
    private Context context;
    
    private MessageShow ms;
      
    public DataBaseUtils(Context context) {  
          
        this.context = context;  
        
    }  
  
    /**
     * The listener lives in a field read on the UI thread before and after the work, so a second
     * call swaps the listener seen by a task still running.
     */
    public void doDataBackUp(String type,MessageShow messageShow) {  
    	ms = messageShow;
        new BackUpTask().execute(type);  
    }  
      
    /** 
     * 用来备份和恢复数据库的异步操作 
     * params[0] 为 COMMAND_BACKUP 或 COMMAND_RESTORE  
     * result: 为操作结果的状态码  
     */  
    class BackUpTask extends AsyncTask<String, Void, Integer> {  
  
        @Override  
        protected void onPreExecute() {  
            super.onPreExecute();  
            if(ms!=null){
            	ms.onPepare();
            }
        }  
  
        @Override  
        protected Integer doInBackground(String... params) {  
        	int result;
              
            // The paths are rebuilt on every run and stored in fields, so they reflect the
            // FileUtils values at that moment.
            SOURCE_PATH=FileUtils.CFG_PATH_SDCARD_DATABASE_DIR+File.separator;
              
            // 数据库地址  
            File source_path = context.getDatabasePath(SOURCE_PATH+"jladb.db");  
              
            APP_PATH= FileUtils.BACKUP_PATH;
            File file = new File(APP_PATH);  
            if (!file.exists()) {  
                file.mkdirs();  
            }  
            // 要备份到该路径下的数据库的文件路径  
            DB_BACKUP_PATH = APP_PATH+source_path.getName();  
            File backup_path = new File(DB_BACKUP_PATH);  
            // params[0] must be non-null.
            if (params[0].equals(COMMAND_BACKUP)) {  
                // 备份数据库  
                try {  
                	//如果该文件不存在,则重新建立,如果存在,则会将内容覆盖  
                    backup_path.createNewFile(); 
                    fileCopy(source_path, backup_path);  
                    result = BACKUP_OK;  
                    Log.d("backup", "ok");  
                } catch (Exception e) {  
                    e.printStackTrace();  
                    result = BACKUP_FAIL;  
                    Log.d("backup", "fail");  
                }  
            } else if (params[0].equals(COMMAND_RESTORE)) {  
                // 恢复数据  
                try {  
                    // 在这里backup_path 为源文件路径 source_path 为目标文件路径  
                    fileCopy(backup_path, source_path);  
                    result = RECOVER_OK;  
                    Log.d("restore", "success");  
                } catch (Exception e) {  
                    e.printStackTrace();  
                    result = RECOVER_FAIL;  
                    Log.d("restore", "fail");  
                }  
            } else {
                // Any other command does no file work.
                return null;
            }
            return result;  
        }  
          
        @Override  
        protected void onPostExecute(Integer result) {  
            super.onPostExecute(result);  
            // BACKUP_OK reports onSuccess(1), RECOVER_OK reports onSuccess(2), and both failures
            // report onFail.
            switch (result) {  
            case BACKUP_OK:  
            	if(ms!=null){
            		ms.onSuccess(1);
            	}
            	
                break;  
                  
            case BACKUP_FAIL:  
            	if(ms!=null){
            		ms.onFail();
            	}
                break;  
            case RECOVER_OK:  
            	if(ms!=null){
            		ms.onSuccess(2);
            	}
            	
                break;  
            case RECOVER_FAIL:  
            	if(ms!=null){
            		ms.onFail();
            	}
            	
                break;  
            }  
        }  
  
    }  
  
    /** 
     * 文件的拷贝，目标dst文件如果存在，那么这个文件的内容会被覆盖。如果目
     * 标文件所在的文件夹不存在，那么拷贝文件会抛出异常： file not found 
     * @param src  
     * @param dst 
     * @throws IOException 
     */  
    private void fileCopy(File src, File dst) throws IOException {  
        // If opening the source fails, the exception leaves before the try, with nothing to close.
        // Once the source is open, the finally block closes it even when opening the target fails.
        // Failures are logged and rethrown, so the caller maps them to a fail code.
        FileChannel inChannel = new FileInputStream(src).getChannel();  
        FileChannel outChannel = null;  
        try {  
            outChannel = new FileOutputStream(dst).getChannel();  
            inChannel.transferTo(0, inChannel.size(), outChannel);  
        } catch (IOException e) {
            Log.e("fileCopy_error", e.getMessage());  
            throw e;
        } finally {  
            if (inChannel != null)  
                inChannel.close();  
            if (outChannel != null)  
                outChannel.close();  
        }  
    }  
    
    /**
     * onPepare runs before the work starts; onSuccess gets 1 for a backup and 2 for a restore.
     */
    public interface MessageShow {
    	void onPepare();
    	void onSuccess(int type);
    	void onFail();
    }
}
