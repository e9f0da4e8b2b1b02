/*
 * Static helpers for the file system, app assets and resources, byte and text conversion, zip and
 * gzip data, and storage figures, all kept in one class with no instance state. Writers such as
 * saveBitmap, writeBytesToFile and copyAssetToCache first prepare the target with createFile or
 * getPrivateFilePath, then stream bytes into it. Readers end in readStreamWithCharset,
 * readStreamAsString or copyChars, which turn a byte stream into text. Most methods catch their
 * own exceptions and report failure through null, false or an empty string; unzipFile, copyChars
 * and copyStream are the ones that let exceptions reach the caller. The static fields are set once
 * when the class loads, except defaultValue, which stays writable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	public final static String baseDir=StringLookup.getString("");
	public final static String tempDir=StringLookup.getString("");
	/**
	 * Read once when the class loads, so it keeps the first value even if the storage root later
	 * changes; getExternalStoragePath reads it again on each call.
	 */
	public final static String externalStoragePath=Environment.getExternalStorageDirectory().getPath();
	/**
	 * Not final, so code elsewhere can replace it; isNotDefaultValue compares against whatever
	 * value it holds at call time.
	 */
	public static String defaultValue=StringLookup.getString("");
	
	/**
	 * Used by deleteDirectory to end a directory path with the platform separator before it lists
	 * the directory.
	 */
	final private static String slash=File.separator;

	/**
	 * Returns false at once for a null or recycled bitmap, because compressing a recycled bitmap
	 * is not allowed. Otherwise createFile(path, false) removes any old file and creates parent
	 * folders, then the bitmap is written at quality 100. The result is compress's own result, or
	 * false if opening or writing the stream threw.
	 */
	public static boolean saveBitmap(Bitmap bitmap,String path,Bitmap.CompressFormat compressFormat){
		if (bitmap==null||bitmap.isRecycled()){
			return false;
		}
		boolean isSuccess=false;
		try{
			createFile(path, false);
			OutputStream outStream=new FileOutputStream(path);
			isSuccess=bitmap.compress(compressFormat, 100, outStream);
			outStream.close();
		}catch(FileNotFoundException e){	
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	//创建一个本地文件，返回这个文件
	public static File createFile(String filePath,boolean allowConflict){
		// With allowConflict true and the file already present, nothing is deleted and the
		// existing file is returned as it is. With false, the existing file is removed, or when it
		// is absent, a sibling named path plus a looked-up suffix is removed instead. Parent
		// folders and an empty file are then created. Failures are only printed, so the returned
		// File may not exist on disk.
		File resultFile=new File(filePath);
		//如果不允许覆盖，删除已存在的同名文件
		if (!allowConflict) {
			//删除已存在的同名文件
			if (resultFile.exists()) {
				resultFile.delete();
			}else{
				//删除带附加后缀的同名文件
				File tempFile=new File(filePath+StringLookup.getString(""));
				if (tempFile.exists()) {
					tempFile.delete();
				}
			}
		}
		if(!resultFile.exists()){			
			try {
				File dir=resultFile.getParentFile();
				if (dir!=null&&!dir.exists()) {
					dir.mkdirs();
				}
				resultFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultFile;
	}

	/**
	 * 判断外部存储的状态
	 * @return 状态与指定值相同时，返回true
	 */
	public static boolean isExternalStorageMounted(){
		// Compares the current storage state with a looked-up state name; getStorageInfo makes the
		// same check before it reads any figures.
		return StringLookup.getString("").equals(Environment.getExternalStorageState());
	}
	
	//读取本地文件的字节,返回字节数组；
	public static byte[] readFileBytes(String localPath){
		byte[] localBytes=null;
		try{
			File localFile=new File(localPath);
			FileInputStream fileInputStream=new FileInputStream(localFile);
			//DataInputStream实现对数据的读取；BufferedInputStream实现了对数据的缓存；
			DataInputStream dis=new DataInputStream(fileInputStream);
			BufferedInputStream bis=new BufferedInputStream(dis);
			// The buffer is sized from the file length taken before reading; a missing file throws
			// at the stream constructor above, and the method returns null.
			int fileSize=(int)localFile.length();
			localBytes=new byte[fileSize];
			bis.read(localBytes);//将文件的字节读进字节数组
			fileInputStream.close();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(SecurityException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return localBytes;
	}
	
	//加载本地apk的Icon
	public static Drawable loadApkIcon(Context context,String apkPath){    
	    PackageManager pm=context.getPackageManager();   
	    PackageInfo info=pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
	    if(info!=null) {   
	    	ApplicationInfo appInfo=info.applicationInfo;       
	    	// Pointing both source paths at the archive lets loadIcon resolve the icon from the
	    	// uninstalled apk's resources. Without it the lookup has no package to read from.
	    	appInfo.sourceDir=apkPath;     
	    	appInfo.publicSourceDir=apkPath;  
	    	try {  
	    		return appInfo.loadIcon(pm);  
	    	} catch (OutOfMemoryError e) {  
	    		e.printStackTrace();   
	    	}
	    }
	    // Reached when the archive can't be parsed or loading the icon ran out of memory.
	    return null;  
	}
	
	// 根据文件路径名返回文件名
	public static String getFileName(String p){
		// Example: "a/b.txt" gives "b.txt". A path with no '/' gives "" rather than the whole
		// name, and a path ending in '/' also gives "".
		int i=p.lastIndexOf('/');// 路径名中最后一个'/'下标值
		if (-1!=i){
			return p.substring(i+1);
		}else{
			return "";
		}
	}
	
	public static String getExtension(String filePath){
		// Takes everything after the last dot: "a.b.png" gives "png". A name with no dot gives "".
		int i=filePath.lastIndexOf('.');
		if(-1!=i){
			return filePath.substring(i+1,filePath.length());
		}else{
			return "";
		}
	}
	
	public static String getSimpleName(String fullName){
		if(fullName!=null&&fullName.length()>0){
			int lastDotIndex=fullName.lastIndexOf('.');// 路径名中最后一个'.'下标值
			// The text after the last dot is kept only when that dot is not the final character.
			// "com.a.Foo" gives "Foo", while "abc." and "abc" come back unchanged. Null and "" are
			// returned as they came.
			if(lastDotIndex>-1&&lastDotIndex<(fullName.length()-(1))){
				fullName=fullName.substring(lastDotIndex+1);	
			} 
		}
		return fullName;
	}
	
	public static String removeLastSegment(String fullName){
		if(fullName!=null&&fullName.length()>0){
			int lastDotIndex=fullName.lastIndexOf('.');// 路径名中最后一个'.'下标值
			// Cuts at the last dot: "com.a.Foo" gives "com.a" and "abc." gives "abc". Text with no
			// dot, null and "" come back unchanged.
			if(lastDotIndex>-1&&lastDotIndex<fullName.length()){
				fullName=fullName.substring(0,lastDotIndex);	
			} 
		}
		return fullName;
	}
	
	public static String getParentPackage(String fullName){
		// Same cut as removeLastSegment, but text with no dot gives "" instead of the input, and
		// null throws rather than being returned.
		int i=fullName.lastIndexOf('.');//路径中最后一个'.'下标值
		if(-1!=i){
			return fullName.substring(0,i);
		}else{
			return "";
		}
	}
	
	// 根据文件路径名返回其父目录
	public static String getParentDir(String p) {
		// Example: "/a/b/c.txt" gives "/a/b". A bare name gives "", and the result never ends with
		// the separator it cut at.
		int i = p.lastIndexOf('/');// 路径名中最后一个'/'下标值
		if (-1 != i) {
			return p.substring(0, i);
		} else {
			return "";
		}
	}

	/**
	 * 在目录下创建一个空的标记文件，目录不存在时先创建目录
	 * @param path 目录的路径
	 */
	public static void createMarkerFile(String path) {
		// The directory is created first because createNewFile fails when its parent is missing.
		// The marker name comes from the same lookup that deleteMarkerFile uses, so the two
		// methods act on the same file.
		File targetFile = new File(path);
		if (!targetFile.exists()) {
			targetFile.mkdirs();
		}
		targetFile = new File(path, StringLookup.getString(""));
		if (!targetFile.exists()) {
			try {
				targetFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 判断某文件是否存在
	public static boolean fileExists(String path) {
		// Any exception, such as the NullPointerException that new File(null) throws, counts as
		// "not present".
		try {
			File f = new File(path);
			if (f.exists()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	public static boolean isNotDefaultValue(String s){
		// Throws NullPointerException for a null argument, since equals is called on s.
		return !s.equals(defaultValue);
	}
	
	public static void createDir(String dirPath){
		File f=new File(dirPath);
		if(!f.exists()){
			try{
				f.mkdirs();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	//读取文本文件,返回指定编码的文本内容;
	public static String readFileText(String fileName){
		// Null or empty names and missing files give null without opening anything. Other read
		// failures also give null, as readStreamWithCharset returns null on error. Closing ins in
		// finally covers the case where the reader was never built.
		if(fileName == null || "".equals(fileName)){
			return null;
		}
		File file = new File(fileName);
		if(!file.exists()){
			return null;
		}

		InputStream ins = null;
		try {
			ins = new FileInputStream(file);
			return readStreamWithCharset(ins,StringLookup.getString(""));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(ins != null){
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String readFileContent(String path) {
		FileInputStream input = null;
		try {
			// Unlike readFileText, a missing file gives "" rather than null, and the charset is
			// chosen from the file's first bytes inside readStreamAsString.
			input = new FileInputStream(path);
			return readStreamAsString(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	// 删除目录中的标记文件
	public static void deleteMarkerFile(String filePath) {
		// Looks up the same marker name that createMarkerFile writes inside a directory; nothing
		// happens if no marker is there.
		File f = new File(filePath, StringLookup.getString(""));
		if (f.exists()) {
			try {
				f.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//删除本地文件
	public static boolean deleteFile(String filePath){
		// Blank or whitespace-only paths and missing files give false. For a directory the result
		// follows File.delete, which only succeeds when the directory is empty.
		if (filePath == null || "".equals(filePath.trim())) {
			return false;
		}
		File file = new File(filePath);
		if(file.exists()){
			return file.delete();
		}else{
			return false;
		}
	}
	
	//从byte[]中读取数据，在path下保存一个文件;
	public static boolean writeBytesToFile(byte[] date,String path){
		// Set to true only after write, flush and close all finished; a null array throws inside
		// the try and leaves it false.
		boolean resultBoolean=false;
		FileOutputStream fileOutputStream=null;
		try {
			// Calling createFile with false removes any earlier file and creates missing parent
			// folders before the stream opens.
			File savedFile=createFile(path, false);
			fileOutputStream=new FileOutputStream(savedFile);
			fileOutputStream.write(date);
			fileOutputStream.flush();
			fileOutputStream.close();
			resultBoolean=true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch(SecurityException e){
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
		return resultBoolean;
	}

	/**
	 * Copies the asset with the specified file path to internal storage if asset exists.
	 *
	 * @param context,filePath
	 * @return String
	 */
	public static String copyAssetToFiles(Context context, String filePath){
		InputStream in = null;
		FileOutputStream out= null;
		try {
			in = context.getAssets().open(filePath);
			// openFileOutput takes a plain file name, so an asset path with a separator is refused
			// here with an exception this method does not catch.
			out= context.openFileOutput(filePath,Context.MODE_PRIVATE);
			byte[] buff = new byte[1024];
			int read;
			while ((read = in.read(buff))!=-1) {
				out.write(buff, 0, read);
				// Flushing after every 1 KB block pushes each chunk to the file as it is copied.
				out.flush();
			}
		} catch(IOException ex){
			ex.printStackTrace();
		}finally{
			try {
				if(in!=null){
					in.close();
				}
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is built from getFilesDir whether or not the copy above worked, so callers
		// can't tell a failed copy from this return value.
		File file = new File(context.getFilesDir(),filePath);
		String asset=file.getPath();
		return asset;
	}

	public static ArrayList<String> listFilePaths(String path){
		ArrayList<String> filePathList=new ArrayList<String>();
		try{
			File targetFile=new File(path);
			// A missing path or a non-directory gives null. An existing directory with no files
			// gives an empty list.
			if (!targetFile.exists()||!targetFile.isDirectory()){
				return null;
			}
			File[] files=targetFile.listFiles();
			for(int i=0;i<files.length;i++){
				// Only regular files at this one level are collected, as absolute paths;
				// subdirectories are neither listed nor entered.
				if(files[i].isFile()){
					filePathList.add(files[i].getAbsolutePath());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return filePathList;
	}
	
	//获取私有文件的路径
	public static String getPrivateFilePath(Context context,String fileName){
		StringLookup.getString("");
		// getDir opens, and creates if needed, a private app directory under the looked-up name,
		// with mode 0 meaning private.
		File privateFile = context.getDir(StringLookup.getString(""), 0);//私有模式
		String dirPath = privateFile.getAbsolutePath();
		File dirFile=new File(dirPath);
		File resultFile=dirFile;
		try{
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			String filePath=dirPath+File.separator+fileName;
			resultFile=new File(filePath);
			// An existing file is deleted and recreated empty, so a caller such as
			// copyAssetToCache always writes into a fresh file. A file that is absent is not
			// created here, and its path is still returned.
			if(resultFile.exists()){
				resultFile.delete();
				resultFile.createNewFile();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		String returnedPath=resultFile.getAbsolutePath();
		Log.i(StringLookup.getString(""),StringLookup.getString("")+returnedPath);
		return returnedPath;
	}
	
	public static String getExternalStoragePath(){//sd卡根目录
	    return Environment.getExternalStorageDirectory().getPath();
	}
	
	//删除整个文件夹
	//@param dirPath 将要删除的文件目录;
	public static boolean deleteDirectory(String dirPath){
		//如果dir不以文件分隔符结尾，自动添加文件分隔符
		if(!dirPath.endsWith(slash)){
			dirPath=dirPath+slash;
		}
		File dirFile=new File(dirPath);
		//如果dir对应的文件不存在，或者不是一个目录，则退出
		if((!dirFile.exists()) || (!dirFile.isDirectory())){
			return false;
		}
		boolean flag=true;
		//删除文件夹下的所有文件(包括子目录)
		File[] files=dirFile.listFiles();
		// Depth first: files go through deleteFile and subfolders through this method, so each
		// folder is empty when its own delete runs. The first failure stops the loop, leaves what
		// was already removed, and returns false.
		for(int i=0;i<files.length;i++){
			//删除子文件
			if(files[i].isFile()){
				flag=FileUtils.deleteFile(files[i].getAbsolutePath());
				if(!flag){
					break;
				}
			}//删除子目录
			else{
				flag=FileUtils.deleteDirectory(files[i].getAbsolutePath());
				if(!flag){				
					break;
				}
			}
		}
		if(!flag){
			return false;
		}
		//删除当前目录
		if(dirFile.delete()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 异步将文本追加写入文件
	 * @param srcPath 目标文件路径
	 * @param destPath 要写入的文本内容
	 */
	public static void copyFileAsync(final String srcPath,final String destPath) {
		// Returns at once; the append runs later on the executor's thread. Order between several
		// calls follows the executor's scheduling.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// writeText with true appends the second argument's text to the file at the first
				// argument's path, creating parent folders first.
				FileUtils.writeText(srcPath, destPath, true);
			}
		});
	}

	/**
	 * 创建文件；文件已存在时，如果allowConflict为真，删除后重新创建；如果allowConflict为假，返回false
	 * @param filePath 文件路径
	 * @param allowConflict 文件已存在时是否删除之
	 * @return 是否创建成功
	 */
	public static boolean createFileWithOverwrite(String filePath,boolean allowConflict){
		// 判断文件是否存在
	    File file = new File(filePath);
	    // Order of checks: an existing file is deleted when allowed, otherwise the method returns
	    // false; a path ending in the separator is refused; missing parents are created; then the
	    // file itself. Each stage prints a message built from looked-up strings.
	    if (file.exists() == true) {
	    	if (allowConflict) {
	    		file.delete();
	    	}else{
	    		System.out.println(StringLookup.getString("")+ filePath + StringLookup.getString(""));
	    		return false;
	    	}
	    }
	    // 判断文件路径是否合法
	    if (filePath.endsWith(File.separator)) {
	    	System.out.println(StringLookup.getString("")+ filePath + StringLookup.getString(""));
	    	return false;
	    }
	    // 判断目标文件所在的目录是否存在
	    if(file.getParentFile().exists() == false) {
        	System.out.println(StringLookup.getString(""));
            // 如果目标文件所在的目录不存在，则创建父目录
            if (file.getParentFile().mkdirs()== false) {
            	System.out.println(StringLookup.getString(""));
                return false;
            }
        }
	    // 创建文件
	    try {
	        // createNewFile returns false when the file already exists, so a file that appears
	        // between the checks above and this call also gives false.
	        if (file.createNewFile()) {
	    	   System.out.println(StringLookup.getString("")+ filePath + StringLookup.getString(""));
	            return true;
	        }else{
	    	   System.out.println(StringLookup.getString("")+ filePath+ StringLookup.getString(""));
	    	   return false;
	        }
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	System.out.println(StringLookup.getString("")+ filePath+ StringLookup.getString(""));
	        return false;
	    }
	}

	//将assets中名为fileName的文件保存到本应用的私有目录，返回保存的路径
	public static String copyAssetToCache(Context context,String fileName){
		String filePath=null;
		int readingNum=0;//一次读出的字节数
		InputStream assetInputStream=null;//输入流(从assets中)
		FileOutputStream outputStream=null;//输出流		
		try{
			// The asset is opened before the target path is fetched, so a missing asset throws
			// here and the method returns null without touching the private directory.
			assetInputStream=context.getAssets().open(fileName);//读取assets中的内容
			// getPrivateFilePath empties any file already at this name, so the copy never appends
			// to old data.
			filePath=FileUtils.getPrivateFilePath(context,fileName);//获取文件保存的路径
			outputStream=new FileOutputStream(new File(filePath));
			byte[] buff=new byte[1024];//每次读取1024个字节
			//循环读取,读到文件尾为止
			while((readingNum=assetInputStream.read(buff))!=-1){
				outputStream.write(buff, 0, readingNum);
				outputStream.flush();
			}
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try {				
				if(assetInputStream!=null){
					assetInputStream.close();
				}
				if(outputStream!=null){//保存完成，关闭输出流
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return filePath;
	}

	public static void appendText(String filePath,String content){
		// Append mode of writeText: the text is added to the end and the file is created, with its
		// folders, when absent.
		FileUtils.writeText(filePath, content, true);
	}

	//返回byte数组相应的String;
	public static String bytesToString(byte[] in){
		// The input must hold at least two bytes, or reading in[1] throws before the try block
		// starts.
		byte[] incomeBytes=new byte[2];
		incomeBytes[0]=in[0];
		incomeBytes[1]=in[1];
		int bytesType=bytesToShort(incomeBytes);
		boolean compressed=false;
		String result;
		// For a gzip header the first two bytes are 0x1F and 0x8B; bytesToShort gives 0x1F00 |
		// 0x8B = 7936 + 139 = 8075, so the data is then inflated before decoding.
		if(bytesType==8075){//GZIP文件头0x1F8B
			compressed=true;
		}
		StringBuilder stringBuilder=new StringBuilder();
		
		try{
			InputStream byteStream=new ByteArrayInputStream(in);
			if(compressed){
				byteStream=new GZIPInputStream(byteStream);
			}
			//BufferedReader利用缓存不断读取文本流，直到读完
			BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(byteStream,StringLookup.getString("")),1000);
			String readingLine=null;
			while((readingLine=bufferedReader.readLine())!=null){
				// readLine drops line breaks and none are added back, so "a\nb" comes out as "ab".
				stringBuilder.append(readingLine);
			}
			byteStream.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		result=stringBuilder.toString();
		return result;
	}

	//利用InputStream和OutputStream实现拷贝
	public static void copyFile(String srcPath,String destPath){
		File srcFile=new File(srcPath);
		if(!srcFile.exists()){
			return;
		}
		File destFile=new File(destPath);
		// Missing parent folders and an empty target are created first. If creating the target
		// throws, the copy is abandoned.
		if(!destFile.exists()){
			File dir=destFile.getParentFile();
			dir.mkdirs();
			try{
				destFile.createNewFile();
			}catch(Exception e){
				e.printStackTrace();
				return;
			}
		}
		InputStream fileInputStream=null;
		OutputStream fileOutputStream=null;		
		try{			
			fileInputStream=new FileInputStream(srcFile);
			fileOutputStream=new FileOutputStream(destFile);			
			// Copies in 4 KB blocks. FileOutputStream without append truncates an existing target,
			// so old content is replaced, not merged.
			byte[] buffer=new byte[1024*4];
			int ct=0;
			//read(byte[] buffer) 从输入流中读取一定数量的字节，并将其存储在缓冲区数组buffer 中。返回得到的字节数，若读取前达文件尾，则返回-1。
			while ((ct = fileInputStream.read(buffer))>0) {
				//write(byte[] buffer, int byteOffset, int byteCount) 将指定 byte数组中从偏移位置 offset 处开始的 count 个字节写入到输出流中。
				fileOutputStream.write(buffer,0,ct);
			}
		}catch (Exception e) {
			//复制失败时直接关闭流
		}finally{
			try {
				fileInputStream.close();				
			} catch (Exception e1) {
			}
			try {
				fileOutputStream.flush();				
				fileOutputStream.close();
			} catch (Exception e2) {
			}
		}
	}

	//创建一个字符串内容文件，并将内容写入；
	public static void writeStringToFile(String filePath,String content){
		try {
			FileOutputStream outputStream=new FileOutputStream(filePath);
			// Encodes with the platform default charset, replaces any existing content, and does
			// not create missing parent folders.
			outputStream.write(content.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static int bytesToShort(byte[] in){
		// The high byte is sign-extended before the shift, but the low byte is masked to 0..255.
		// Example: {0x1F, 0x8B} gives 0x1F8B = 8075. A first byte of 0x80 or above gives a
		// negative result.
		int result=(in[0]<<8)|(in[1]&0xff);
		return result;
	}
	
	// 将压缩文件解压到指定目录中
	public static void unzipFile(String zipPath,String desDirectory) throws Exception {
		File desPath=null;
		OutputStream outputStream=null;//负责将读取到的zip内文件的内容写到desFile中
		InputStream inputStream=null;//负责读取zip中的文件
		ZipFile zipFile=new ZipFile(zipPath);
		Enumeration<?> enumeration=null;
		enumeration=zipFile.entries();
		while(enumeration.hasMoreElements()){
			ZipEntry entry=(ZipEntry)enumeration.nextElement();
			String entryName=entry.getName();
			// Entries with an empty name, or whose name contains the looked-up text, are skipped
			// before any path is built.
			if(TextUtils.isEmpty(entryName)||entryName.contains(StringLookup.getString(""))){//跳过名称为空或需要排除的条目
				continue;
			}
			String path=desDirectory+File.separator+entryName;
			// Resolving canonical paths turns names like "../x" into their real location, and any
			// entry that would land outside desDirectory is skipped rather than written.
			if(!isInsideDirectory(desDirectory, path)){//跳过解压后位于目标目录之外的条目
				continue;
			}
			if(entry.isDirectory()){//如果zip中有空的目录，直接创建一个
				desPath=new File(path);
				if(!desPath.exists()){//如果指定文件不存在
					desPath.mkdirs();//创建目录
				}
				continue;
			}else{
				// path always contains a separator, since one was put between desDirectory and
				// entryName, so the index is never -1 here.
				int indexOfSlash=path.lastIndexOf(File.separator);//查找最后一个“/”,没有找到时，返回-1
				String directoryStr=path.substring(0, indexOfSlash);//文件所在目录
				desPath=new File(directoryStr);
				if(!desPath.exists()){
					desPath.mkdirs();
				}
				//先创建与zip中位置相同的空文件了，后面在里面写东西
				outputStream=new BufferedOutputStream(new FileOutputStream(desDirectory+File.separator+entryName));//将读出的数据写入到这个文件中
				inputStream=new BufferedInputStream(zipFile.getInputStream(entry));//读出zip中文件的信息
				byte[] buffer=new byte[1024];
				// Each file entry is copied in 1 KB blocks into a file that matches its position
				// in the archive, creating its folder first. An IOException ends the whole unzip
				// and goes to the caller.
				int readingNum=inputStream.read(buffer);//读进buffer的字节数
				while(readingNum!=-1){//没有读出完就继续读
					outputStream.write(buffer, 0, readingNum);//buffer字节写入outputStream
					readingNum=inputStream.read(buffer);//继续读取字节
				}
				outputStream.close();
			}
		}
		zipFile.close();
	}
	
	private static boolean isInsideDirectory(String directory,String path) throws IOException {
		// Both sides are canonical, and base is forced to end with the separator. Example:
		// directory "/d/out" and path "/d/out/../evil" give base "/d/out/" and target "/d/evil",
		// which fails startsWith, so the result is false. The second test accepts a target equal
		// to the directory itself.
		String base=new File(directory+File.separator).getCanonicalPath();
		String target=new File(path).getCanonicalPath();
		if(!base.endsWith(File.separator)){
			base=base+File.separator;
		}
		return target.startsWith(base)||(target+File.separator).equals(base);
	}
	
	public static boolean copyFileToFile(File srcFile,File destFile) {
		boolean result;
		try {
			InputStream originInStream=new FileInputStream(srcFile);
			try {
				//复制到内置存储器
				result=writeStreamToFile(originInStream, destFile);
			}finally{
				originInStream.close();
			}
		}catch(IOException e) {
			 result=false;
		}
		return result;
	}
	
	public static boolean writeStreamToFile(InputStream originInStream,File destFile) {
		try {
			// An existing target is deleted first, so the new stream starts from an empty file.
			if (destFile.exists()) {
				destFile.delete();
			}
			FileOutputStream outputStream = new FileOutputStream(destFile);
			try {
				byte[] buffer = new byte[1024 * 4];
				int readingNum=0;
				while ((readingNum = originInStream.read(buffer)) >=0) {
					outputStream.write(buffer, 0, readingNum);
				}
				// The true is returned only after the finally block finishes. If flush or close
				// there throws an IOException, the outer catch replaces it with false.
				return true;
			} finally {
				outputStream.flush();
				try {
					// sync asks the OS to put the bytes on the storage device before close; if it
					// fails, the error is ignored and the file is still closed.
					outputStream.getFD().sync();
				} catch (IOException e) {}
				outputStream.close();
			}
		} catch (IOException e) {	
			return false;
		}
	}


	//删除指定目录下的文件，再删除该目录（或删除单个文件）
	public static boolean clearFolder(String folderPath) {
		if (folderPath==null||"".equals(folderPath)){
			return false;
		}
		File folder=new File(folderPath);
		if(!folder.exists()){
			return false;
		}
		// Only direct children are deleted, through deleteFile. A subfolder that still has content
		// stays, so the final delete fails and the method returns false. A plain file path is just
		// deleted.
		if (folder.isDirectory()) {
			File[] files=folder.listFiles();
			for(File file:files){
				FileUtils.deleteFile(file.getAbsolutePath());
			}
		}
		return folder.delete();
	}

	public static String formatFileSize(long size) {
		// Thresholds in bytes: 1073741824, 1048576 and 1024. Example: 5242880 gives fMB = 5.0,
		// which takes the MB branch; since it is not above 100, the second format lookup is used.
		if (size >= 1024 * 1024 * 1024) {//G
			float fGB = size / (float) (1024 * 1024 * 1024);
			return String.format(StringLookup.getString(""), fGB);
		} else if (size >= 1024 * 1024) {//M
			float fMB = size / (float) (1024 * 1024);
			// Which of the two format lookups applies depends on whether the value is above 100,
			// so large and small values can be shown with different patterns.
			return String.format(StringLookup.getString(fMB > 100.0F ? "" : ""), fMB);
		} else if (size >= 1024) {//K
			float fKB = size / (float) 1024;
			return String.format(StringLookup.getString(fKB > 100.0F ? "" : ""), fKB);
		} else {
			// Below 1024 the raw long is formatted, with no division.
			return String.format(StringLookup.getString(""), size);
		}
	}

	/**
	 * Holds the two figures getStorageInfo works out, both in bytes.
	 */
	public static class StorageInfo {
		public long totalBytes;
		public long availableBytes;
	}

	public static StorageInfo getStorageInfo() {
		if (Environment.getExternalStorageState().equals(
				StringLookup.getString(""))) {
			File path = Environment.getExternalStorageDirectory();
			try {
				StatFs stat = new StatFs(path.getPath());
				long totalBlocks = stat.getBlockCount();
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				stat.getFreeBlocks();
				StorageInfo lm = new StorageInfo();
				// Block counts and size are longs before they are multiplied, so large volumes
				// don't overflow. Example: 1000000 blocks of 4096 bytes gives 4096000000.
				lm.totalBytes = totalBlocks * blockSize;
				lm.availableBytes = availableBlocks * blockSize;
				return lm;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Null when the storage state doesn't match or StatFs rejects the path.
		return null;
	}

	/**
	 * 转换文件时间戳
	 *
	 * @param context
	 * @param time
	 * @return String
	 */
	public static String formatDateTime(Context context, long time) {
		// Both formats follow the device's locale and 12/24-hour setting for the given context;
		// date and time are joined with one space.
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		Date date = new Date(time);
		return dateFormat.format(date) + " " + timeFormat.format(date);
	}

	public static long getFileSize(File file){
		// Passing a null filter makes listFiles return every child, so the whole tree is counted.
		return getFileSize(file,null);
	}

	/**
	 * 计算文件或目录下所有文件的总大小
	 *
	 * @param file，目标文件
	 * @return long，文件长度，单位字节
	 */
	public static long getFileSize(File file,FilenameFilter filenameFilter) {
		long size=0;
		if (file == null || !file.exists()) {
			return size;
		}
		if (file.isDirectory()) {
			// The filter only chooses which direct children are listed. Each child is then
			// measured by the one-argument overload, so deeper levels are counted without it.
			File[] childs=file.listFiles(filenameFilter);
			if(childs!=null){
				for (File f : childs) {
					size += FileUtils.getFileSize(f);
				}
			}
		}else{
			// A missing file or a null argument adds nothing, so the result is 0 for either.
			size+=file.length();
		}
		return size;
	}

	/**
	 * 判断assets文件夹下某asset是否存在
	 *
	 * @param context
	 * @param path
	 * @return boolean
	 */
	public static boolean assetExists(Context context, String path) {
		boolean bExists = false;
		InputStream is = null;
		try {
			AssetManager am = context.getAssets();
			if (am != null) {
				is = am.open(path);
			}
			bExists = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.i(StringLookup.getString(""), StringLookup.getString("") + path);
		return bExists;
	}

	/**
	 * 读取Android工程的res/raw/目录下的资源文件内容
	 *
	 * @param context
	 * @param resId
	 * @return String
	 */
	public static String readRawResourceText(Context context, int resId) {
		String strVersion = null;
		InputStream is = null;

		if (context == null) {
			return null;
		}

		try {
			Resources res = context.getResources();
			is = res.openRawResource(resId);
			if (is != null) {
				byte[] buffer = new byte[128];
				// A single read of at most 128 bytes, decoded with the default charset and
				// trimmed. Longer resources come back cut to what that one read returned.
				int len = is.read(buffer);
				if (len > 0) {
					strVersion = new String(buffer, 0, len).trim();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strVersion;
	}

	//读取网络或者本地文件,返回指定编码为charset的文本内容;
	public static String readStreamWithCharset(InputStream is,String charset){
		InputStreamReader reader=null;
		try{
			StringWriter stringWriter=new StringWriter();
			// An unsupported charset name throws here and gives null. Closing the reader in
			// finally also closes the stream that was passed in.
			reader=new InputStreamReader(is,charset);
			copyChars(reader,stringWriter);
			return stringWriter.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(reader != null){
					reader.close();
				}				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	//在给定的Reader和Writer间复制字符;
	public static int copyChars(Reader in,Writer out) throws IOException{
        char[] buffer = new char[4096];
        int size = 0;
        int readingCharCount=0;//每次读到的字符数;
        // Loops until read returns -1 and adds up each chunk. Example: 10000 chars read as 4096,
        // 4096 and 1808 return 10000. Neither side is closed here.
        while(-1!=(readingCharCount=in.read(buffer))){
            out.write(buffer,0,readingCharCount);
            size = size + readingCharCount;
        }
        return size;
	}
	
	//在给定的两个stream间复制字节;
	public static int copyStream(InputStream in,OutputStream out) throws IOException{
        byte[] buffer = new byte[4096];
        int size = 0;
        int readingCharCount=0;//每次读到的字节数;
        // Same loop as copyChars but for bytes; IOExceptions reach the caller and both streams
        // stay open.
        while(-1!=(readingCharCount=in.read(buffer))){
            out.write(buffer,0,readingCharCount);
            size = size + readingCharCount;
        }
        return size;
	}
	
	public static String readStreamAsString(InputStream ins){
		String strResult="";
		StringBuilder builder=new StringBuilder();
		BufferedReader bufferedReader = null;	
		try{
	        BufferedInputStream bufferedin = new BufferedInputStream(ins);     
	        // mark must be set before the 3-byte read so that reset can rewind, leaving the header
	        // bytes in the stream for the reader to decode.
	        bufferedin.mark(4);   
	        byte[] first3bytes = new byte[3];//文件头标记最多三个字节
	        bufferedin.read(first3bytes);//读取文档的前三个字节，用于选择字符集
	        bufferedin.reset();
	        //根据文件头字节选择字符集
			if (first3bytes[0] == (byte) 0xEF
					&& first3bytes[1] == (byte) 0xBB
					&& first3bytes[2] == (byte) 0xBF) {
				bufferedReader = new BufferedReader(new InputStreamReader(
						bufferedin, StringLookup.getString("")));
			} else if (first3bytes[0] == (byte) 0xFF
					&& first3bytes[1] == (byte) 0xFE) {// 文件头两个字节
				bufferedReader = new BufferedReader(new InputStreamReader(
						bufferedin, StringLookup.getString("")));
			} else if (first3bytes[0] == (byte) 0xFE
					&& first3bytes[1] == (byte) 0xFF) {
				bufferedReader = new BufferedReader(new InputStreamReader(
						bufferedin, StringLookup.getString("")));
			} else if (first3bytes[0] == (byte) 0xFF
					&& first3bytes[1] == (byte) 0xFF) {
				bufferedReader = new BufferedReader(new InputStreamReader(
						bufferedin, StringLookup.getString("")));
			} else {
				bufferedReader = new BufferedReader(new InputStreamReader(
						bufferedin, StringLookup.getString("")));
			}
			String readingLine = null;
			while ((readingLine = bufferedReader.readLine()) != null) {
				// Every line gets "\n" added, so "\r\n" endings become "\n" and non-empty text
				// always ends with a newline. An IOException keeps the lines read so far.
				builder.append(readingLine).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		strResult=builder.toString();
		return strResult;
	}

	public static void writeText(String path, String content,
			boolean allowConflict) {
		File targetFile = new File(path);
		File dir = targetFile.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try {
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			FileWriter fw=null;			
			try {
				// allowConflict is the FileWriter append flag: true adds to the end and false
				// replaces the content. The text uses the default charset, and parent folders are
				// created above.
				fw = new FileWriter(path, allowConflict);
				fw.write(content);
			} finally {
				if (fw != null) {
					fw.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 压缩一段字节数组
	 * @param content
	 * @return byte[]
	 */
	public static byte[] gzipCompress(byte[] content) {
		byte[] result=null;
        ByteArrayOutputStream byteOutputStream=null;
        GZIPOutputStream gzipOutputStream =null;
        try {
        	byteOutputStream=new ByteArrayOutputStream();
        	gzipOutputStream =new GZIPOutputStream(byteOutputStream);
        	gzipOutputStream.write(content);
        } catch (Exception e) {
        	e.printStackTrace();
        }finally{
        	if(gzipOutputStream!=null){
        		try{
        			// The gzip stream must be closed before the buffer is read, because closing
        			// writes the last compressed block and the trailer; copying earlier would give
        			// cut-off data.
        			gzipOutputStream.close();
        		}catch(Exception e){
        			e.printStackTrace();
        		}
        	}
        	if(byteOutputStream!=null){
        		try{
        			byteOutputStream.close();
        		}catch(Exception e){
        			e.printStackTrace();
        		}
        	}
        }
        if(byteOutputStream!=null){        	        
        	result=byteOutputStream.toByteArray();
        }
        return result;
	}

	/**
	 * Where the update package of version {@code versionName} is downloaded to (the app's own
	 * external files, else internal files, folder "update").
	 */
	public static String buildFilePath(String versionName) {
		Context context = com.blankj.utilcode.util.Utils.getApp();
		// getExternalFilesDir returns null when shared storage is not available, so the app's
		// internal files folder is used instead.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, "update");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Example: versionName "x" gives ".../update/x.apk" under the chosen root; the folder is
		// created here but the file is not.
		return new File(dir, versionName + ".apk").getAbsolutePath();
	}

	/** Bytes under a file or folder; 0 for a null or missing path. */
	public static long getFolderSize(String path) {
		return path == null ? 0L : getFileSize(new File(path));
	}

	/** Deletes everything inside a folder and keeps the folder. */
	public static void clearDirectory(String path) {
		if (path == null) {
			return;
		}
		// listFiles gives null for a missing path or a non-directory, which ends the call with
		// nothing deleted.
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Subfolders are emptied first so the delete below can remove them; failed deletes
				// are ignored, and the folder at path itself is kept.
				clearDirectory(child.getAbsolutePath());
			}
			child.delete();
		}
	}

	/** A byte count as B / KB / MB / GB with two decimals. */
	public static String formatSize(long size) {
		return NumberUtil.formatSize(size, 2);
	}
}
