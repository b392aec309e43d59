/*
 * Static helpers for local storage: creating, deleting and copying files and directory trees,
 * re-encoding text between charsets, decoding Bitmaps from a path or an HTTP URL, and copying raw
 * resources out to files. The String-path copiers call createFile first so the target's parent
 * directories exist, and loadBitmap falls back to downloadBitmap when the local file is missing.
 * Most methods print exceptions and report failure as false or null, while copyDirectory,
 * convertCharset and deleteDirectory declare IOException.
 */
package com.lantezo.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 文件操作
 */
public class FileUtils {

	// 创建一个拍摄图片的文件名
	public static String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so names look like IMG_yyyy-MM-dd HH:mm:ss.jpg; with second
		// resolution, two calls in the same second return the same name.
		SimpleDateFormat sd = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
		return sd.format(date) + ".jpg";
	}

	/**
	 * 创建文件
	 * 
	 * @param filepath
	 *            路径图
	 */
	public static void createFile(String filepath) {
		// The directory is the text before the last '/', so "/a/b/c.jpg" gives "/a/b"; a path with
		// no '/' makes substring throw StringIndexOutOfBoundsException.
		String dir = filepath.substring(0, filepath.lastIndexOf("/"));
		File file = new File(filepath);
		File dirFile = new File(dir);
		// An existing file is left as it is; a missing one gets its parent directories and an
		// empty file, and an IOException here is only printed.
		if (!file.exists()) {
			dirFile.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 是否删除成功，文件不存在时返回 false
	 */
	public static boolean deleteFile(String filePath) {
		boolean result = false;
		File file = new File(filePath);
		if (file.exists()) {
			result = file.delete();
		}
		return result;
	}

	/**
	 * 加载本地或网络Bitmap对象
	 * 
	 * @param netUrl
	 *            网络地址
	 * @param localPath
	 *            本地路径
	 * @return Bitmap，失败时为 null
	 */
	public static Bitmap loadBitmap(String netUrl, String localPath) {
		File file = new File(localPath);
		Bitmap b = null;
		// The local file wins whenever it exists and the URL is fetched only otherwise;
		// decodeStream returns null for undecodable bytes, so null can come from either branch.
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			b = downloadBitmap(netUrl);
		}
		return b;
	}

	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// The 6000 ms limit covers connecting only; a malformed URL, an HTTP error status
			// raised by getInputStream, or any other exception yields null.
			HttpURLConnection conn = (HttpURLConnection) (new URL(url))
					.openConnection();
			// SET Connection Settings
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream stream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * 复制文件
	 * @param sourcePath 原文件路径
	 * @param targetPath 目标路径
	 * @return 是否复制成功
	 */
	public static boolean copyFile(String sourcePath, String targetPath) {
		boolean result = true;
		File sourceFile = new File(sourcePath);
		File targetFile = new File(targetPath);
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		// Creating the target first builds its parent directories; result starts true and only the
		// two catch blocks around the copy clear it.
		createFile(targetPath);
		try {
			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				// 关闭流
				if (inBuff != null)
					inBuff.close();
				if (outBuff != null)
					outBuff.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 复制文件
	 * @param sourceFile 原文件
	 * @param targetFile 目标文件
	 */
	public static void copyFile(File sourceFile, File targetFile) {
		// Unlike the String overload, it neither creates parent directories nor reports failure,
		// so copyDirectory, which calls it after its own mkdirs, cannot see a failed copy.
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// 关闭流
				if (inBuff != null)
					inBuff.close();
				if (outBuff != null)
					outBuff.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 复制文件夹
	 * 
	 * @param sourceDir
	 *            原始文件夹路径
	 * @param targetDir
	 *            目标文件夹路径
	 * @throws IOException
	 */
	public static void copyDirectory(String sourceDir, String targetDir)
			throws IOException {
		// 新建目标目录
		(new File(targetDir)).mkdirs();
		// 获取源文件夹当前下的文件或目录
		File[] files = (new File(sourceDir)).listFiles();

		// listFiles returns null when sourceDir is not a readable directory, and files.length then
		// throws NullPointerException.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) { // 复制文件
				copyFile(files[i], new File(new File(targetDir)
						.getAbsolutePath()
						+ File.separator + files[i].getName()));
			}
			if (files[i].isDirectory()) { // 复制目录
				// Each subdirectory recurses with '/'-joined paths; the recursive mkdirs creates
				// the matching target directory before its files are copied, rebuilding the tree
				// depth first.
				copyDirectory(sourceDir + "/" + files[i].getName(), targetDir
						+ "/" + files[i].getName());
			}
		}
	}

	/**
	 * 转换文件编码
	 * 
	 * @param source
	 *            源文件
	 * @param target
	 *            目标文件
	 * @param fromCharset
	 *            源文件编码
	 * @param toCharset
	 *            目标文件编码
	 * @throws IOException
	 */
	public static void convertCharset(File source, File target,
			String fromCharset, String toCharset) throws IOException {
		BufferedReader in = null;
		BufferedWriter out = null;
		try {
			// 文件读入流

			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					source), fromCharset));
			// 文件写出流

			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					target), toCharset));
			// 缓存数组

			char[] b = new char[1024 * 5];
			int len = b.length;
			int off = 0;
			while ((len = in.read(b, off, len)) > 0) {
				off += len;
				len = b.length - off;
				// 缓存已满时先写出，继续读取剩余内容
				if (len == 0) {
					out.write(b, 0, off);
					off = 0;
					len = b.length;
				}
			}
			out.write(b, 0, off);
			out.flush();
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * 删除文件夹
	 * 
	 * 路径是空文件夹时删除该文件夹；非空时删除其内部的所有文件和子文件夹（文件夹本身保留）。
	 * 路径不存在或不是文件夹时不做处理。
	 */
	public static void deleteDirectory(String pathName) throws IOException {

		// 获取文件夹对象
		File file = new File(pathName);

		if (file.exists()) { // 判断文件夹是否存在

			if (file.isDirectory()) { // 判断是否是文件夹

				// listFiles returns null for an unreadable directory, which makes .length throw
				// NullPointerException.
				if (file.listFiles().length == 0) { // 判断文件夹中是否有文件

					file.delete();
				} else { // 文件夹中有文件

					File[] files = file.listFiles();

					for (int i = 0; i < files.length; i++) { // 删除中内部所有文件

						// A subdirectory is first emptied by the recursive call and then removed
						// by the delete below, since File.delete fails on a non-empty directory;
						// only the top directory is kept.
						if (files[i].isDirectory()) {

							deleteDirectory(files[i].getAbsolutePath());
						}

						files[i].delete();
					}
				}
			}
		}

	}

	/**
	 * 加载本地Bitmap对象
	 * 
	 * @param localPath
	 *            本地路径
	 * @return Bitmap，文件不存在或读取失败时为 null
	 */
	public static Bitmap loadLocalBitmap(String localPath) {
		System.out.println("localPath:" + localPath);
		File file = new File(localPath);
		Bitmap b = null;
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * 复制raw资源文件到文件
	 * 
	 * @param resId
	 *            资源ID
	 * @param targetPath
	 *            文件路径
	 * @return 是否复制成功
	 */
	public static boolean copyRawResource(Context context, int resId,
			String targetPath) {
		boolean result = true;
		try {
			// createFile runs first so the parent directories exist; any exception, such as
			// Resources.NotFoundException for an unknown id, makes the result false.
			createFile(targetPath);
			InputStream in = context.getResources().openRawResource(resId);
			FileOutputStream out = new FileOutputStream(new File(targetPath));
			int size = 0;
			byte[] buffer = new byte[8 * 1024];
			while ((size = in.read(buffer)) > 0) {
				out.write(buffer, 0, size);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 复制raw文本文件到文件
	 * 
	 * @param resId
	 *            资源ID
	 * @param targetPath
	 *            文件路径
	 * @return 是否复制成功
	 */
	public static boolean copyRawTextToFile(Context context, int resId,
			String targetPath) {
		boolean result = true;
		try {
			createFile(targetPath);
			InputStream in = context.getResources().openRawResource(resId);
			// Text is decoded as UTF-8 and re-encoded as GBK, so the output bytes differ from the
			// resource's for non-ASCII text, and a final '\n' is added even if the last line had
			// none.
			InputStreamReader isr = new InputStreamReader(in, "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer();
			String line = null;
			// readLine strips line terminators, so each line is written back with a '\n'.
			while ((line = br.readLine()) != null) {
				sb.append(line).append('\n');
			}
			if (sb != null) {
				OutputStreamWriter out = new OutputStreamWriter(
						new FileOutputStream(new File(targetPath)), "GBK");
				out.write(sb.toString());
				out.close();
			} else {
				result = false;
			}

			br.close();
			isr.close();
			in.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
