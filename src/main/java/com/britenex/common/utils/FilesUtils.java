/*
 * Helpers for files, assets, a small account history and images on Android storage. Stream copies
 * work in fixed-size buffers and release streams through closeQuietly. The account history is a
 * serialized ArrayList of strings in the private file "account.obj". updateAccountHistory writes
 * it and loadAccountList and getLastAccount read it, with the most recent entry last. The image
 * path runs uriToJpegBytes, then loadBitmapFromUri, then rotateBitmap: it decodes through a
 * content-resolver file descriptor, rotates by EXIF orientation and compresses to JPEG at quality
 * 80. Most methods print exceptions and return null, false, empty or partial results, while
 * writeToExternalFile, readFileToString and readFileBytes throw.
 */
package com.britenex.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件的读取操作
 *
 */

public class FilesUtils {


    /**
     * Copies the whole stream into dstFile, truncating any old content, and creates missing parent
     * directories. The input stream is closed as well, so the caller cannot reuse it. If a copy
     * fails part way, the partial file is left behind.
     */
    public static void writeStreamToFile(File dstFile, InputStream input) {
        FileOutputStream output = null;
        BufferedInputStream fbis = null;
        try {
            if (!dstFile.exists()) {
                // A dstFile with no parent path makes getParentFile() null; the resulting
                // exception is caught and printed, and nothing is written.
                dstFile.getParentFile().mkdirs();
                dstFile.createNewFile();
            }
            output = new FileOutputStream(dstFile, false);
            fbis = new BufferedInputStream(input);
            byte[] buffer = new byte[1024];
            int ret;
            while ((ret = fbis.read(buffer, 0, 1024)) != -1) {
                output.write(buffer, 0, ret);
                continue;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            // Closes the buffered wrapper, the raw input and the output; closing the input twice
            // is tolerated.
            closeQuietly(fbis, input, output);
        }
    }


    /**
     * 获取emoji集合
     *
     * @param context
     * @return emoji集合
     */
    public static List<String> readEmojiList(Context context) {
        // Returns each line of the asset "emoji.txt", decoded as UTF-8, in file order. It returns
        // null rather than an empty list when the asset cannot be opened or read.
        List<String> stringList;
        try {
            stringList = new ArrayList<>();
            InputStream is = context.getResources().getAssets().open("emoji.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String str;
            while ((str = br.readLine()) != null) {
                stringList.add(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return stringList;
    }

    /**
     * 保存
     *
     * @param jsonStr jsonStr
     */
    public static void saveJsonToExternal(String jsonStr) {
        try {

            // The file is written only when external storage is mounted; any failure prints a
            // fixed message instead of throwing.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 打开文件
                writeToExternalFile("jsonStr.txt", jsonStr);
            }
        } catch (Exception e) {
            System.err.println("文件创建失败");
        }
    }

    /**
     * 写到外部 jsonStr
     *
     * @param fileName
     * @param json
     * @throws Exception
     */
    public static void writeToExternalFile(String fileName, String json) throws Exception {
        // Writes to the root of external storage, replacing an existing file, using the platform
        // default charset for the bytes.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(json.getBytes());
        fos.flush();
        fos.close();
    }


    /**
     * 创建目录
     *
     * @param path
     * @return boolean
     */

    public static boolean createDirectory(String path) {

        // mkdir creates only the last path element. The method returns true whenever anything
        // already exists at the path, whether a file or a directory.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return file.mkdir();
            } else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 保存登录账号 至内部
     *
     * @param context
     * @param s
     * @param isAdd
     * @return
     */
    public static List<String> updateAccountHistory(Context context, String s, boolean isAdd) {
        // Moves s to the end of the history, or removes it when isAdd is false, and keeps at most
        // five entries. For example, [a,b,c,d,e] plus f gives [b,c,d,e,f], and re-adding b to
        // [a,b,c,d,e] gives [a,c,d,e,b].
        ArrayList<String> names = new ArrayList<>();
        String filePath = "account.obj";
        try {
            names = new ArrayList<>();
            createDirectory(filePath);
            FileInputStream in = context.openFileInput(filePath);
            ObjectInputStream input = new ObjectInputStream(in);
            // names was reset to a fresh list just above, so a missing or unreadable file, as on
            // first use, continues with an empty history.
            names = (ArrayList<String>) input.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        names.remove(s);
        if (isAdd)
            names.add(s);

        // Only one entry is dropped per call, which keeps the list at five when it held at most
        // five before.
        if (names.size() > 5) {
            names.remove(0);
        }

        ObjectOutputStream os = null;
        try {
            // MODE_PRIVATE replaces the file's contents with the updated list.
            FileOutputStream out = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(out);
            os.writeObject(names);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return names;
    }

    /**
     * 获取最后一次使用的账户
     *
     * @param context
     * @return
     */
    public static String getLastAccount(Context context) {
        // The newest account is the last element because updateAccountHistory appends; with no
        // history the result is "".
        List<String> accounts = loadAccountList(context);
        int size = accounts.size();
        if (size > 0) {
            return accounts.get(size - 1);
        }
        return "";
    }

    /**
     * 获取账户历史集合
     *
     * @param context
     * @return
     */
    public static List<String> loadAccountList(Context context) {
        // Any failure to open or deserialize the file yields an empty list rather than null.
        String filePath = "account.obj";
        ObjectInputStream input = null;
        ArrayList<String> list = new ArrayList<>();
        try {
            FileInputStream in = context.openFileInput(filePath);
            input = new ObjectInputStream(in);
            list = (ArrayList<String>) input.readObject();
        } catch (Exception e) {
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

        return list;
    }

    /**
     * uri 转化为压缩图片字节码
     *
     * @param context
     * @param uri
     * @return
     */
    public static byte[] uriToJpegBytes(Context context, Uri uri) {
        // Nothing is produced on API 28 and below; those callers always get null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return null;
        if (uri == null) {
            return null;
        }

        context.getContentResolver();
        ByteArrayOutputStream baos = null;
        try {
            Bitmap resultBitmap = loadBitmapFromUri(context, uri);

            baos = new ByteArrayOutputStream();
            // A bitmap that could not be decoded yields an empty byte array, not null.
            if (resultBitmap != null) {
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                // The bitmap is recycled right after compression, so it cannot be used after this
                // call.
                resultBitmap.recycle();
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // Do nothing intentionally
                }
            }
        }
    }

    /**
     * 从uri获取bitmap
     *
     * @param uri
     * @return
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        // Returns the EXIF-rotated bitmap. If reading or EXIF parsing throws, it returns the
        // unrotated decode instead, and it returns null when the resolver gives no descriptor.
        Bitmap bitmap = null;
        Bitmap rotatedBitmap = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (null != parcelFileDescriptor) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                if (null != fileDescriptor){
                    // The image is decoded at full resolution, with no sampling.
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);

                    ExifInterface exifInterface = null;
                    // The FileDescriptor constructor needs API 24. Below that exif stays null and
                    // rotateBitmap returns the bitmap unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        exifInterface = new ExifInterface(fileDescriptor);

                    rotatedBitmap = rotateBitmap(bitmap, exifInterface);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // 读取失败时返回未旋转的图片
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            if (null != parcelFileDescriptor)
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    // Do nothing intentionally
                }
        }
        return rotatedBitmap;
    }

    /**
     * 根据ExifInterface 旋转图片
     *
     * @param bitmap
     * @param exif
     * @return
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, ExifInterface exif) {
        // A missing bitmap or EXIF object returns the input as it is.
        if (bitmap == null || exif == null) return bitmap;
        Matrix matrix = new Matrix();
        // A missing tag defaults to 1, normal orientation. Flip and transpose orientations are not
        // matched below, so they rotate by 0 degrees.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        // 将exif方向值转换为旋转角度
        int degrees = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }
        matrix.postRotate(degrees);
        // The source bitmap is not recycled here, so both copies may be held in memory until it is
        // released.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Closes each non-null closeable, printing any exception thrown while closing.
     */
    public static void closeQuietly(Closeable... closeables) {
        // Closeables are closed in argument order, and a failure on one does not stop the rest.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    public static boolean fileExists(String path) {
        // Null or empty paths count as absent without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    public static boolean writeText(String path, String value) {
        // The two-argument form always overwrites.
        return writeText(path, value, false);
    }

    public static boolean writeText(String path, String value, boolean append) {
        BufferedWriter writer = null;
        FileOutputStream fos = null;
        try {
            // Text is encoded with the platform default charset. The result is true only when the
            // write call returned without throwing.
            fos = new FileOutputStream(path, append);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(value);
            return true;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            // The writer is closed before the raw stream so its buffered text is flushed into a
            // stream that is still open.
            closeQuietly(writer, fos);
        }
        return false;
    }

    public static String readFileText(String uri) {
        // Lines are joined without their terminators, so "a\nb" reads back as "ab". A missing path
        // or a directory returns "".
        StringBuffer fileText = new StringBuffer("");
        File urlFile = new File(uri);
        if (!urlFile.exists() || !urlFile.isFile()) {
            return fileText.toString();
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(urlFile);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                fileText.append(line);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            closeQuietly(inputStream, inputStreamReader, bufferedReader);
        }
        return fileText.toString();
    }

    public static String readFileToString(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        // The cap of 2^30 bytes keeps the int cast of the length below from overflowing.
        if (file.length() > 1073741824L) {
            throw new IOException("File is too large");
        }
        // The capacity is the byte length, used only as a size estimate for the characters read.
        StringBuilder stringBuilder = new StringBuilder((int) file.length());
        FileInputStream fileInputStream = new FileInputStream(path);
        InputStreamReader reader = new InputStreamReader(fileInputStream);
        char[] buffer = new char[10240];
        while (true) {
            int resultLength = reader.read(buffer);
            // read() returns -1 at end of stream; zero is also treated as the end.
            if (resultLength <= 0) {
                break;
            }
            stringBuilder.append(buffer, 0, resultLength);
        }
        fileInputStream.close();
        return stringBuilder.toString();
    }

    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }

        // The buffer is presized to the file length so the copy normally needs no regrowth.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());

        BufferedInputStream in = null;
        byte[] data = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] temp = new byte[1024];
            int size;
            // Copies in 1 KB chunks until read() reports -1.
            while (-1 != (size = in.read(temp, 0, temp.length))) {
                byteArrayOutputStream.write(temp, 0, size);
            }
            data = byteArrayOutputStream.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            byteArrayOutputStream.close();
        }
        return data;
    }
    /**
     * Inserts a JPEG entry into the shared image collection and compresses bmp into it. On API 29
     * and up the entry is placed under Pictures with IS_PENDING off.
     */
    public static Uri saveBitmapToGallery(Context context, String fileName,Bitmap bmp, int quality){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.IS_PENDING, false);
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // quality is passed straight to compress, which takes 0 to 100. A write failure is
            // only printed, and the inserted Uri is still returned.
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return uri;
    }


}
