/*
 * Reads images from the MediaStore external images table, most recently modified first, in two
 * forms: a flat list of ImageInfo or a list of ImageBucket folders. Both keep only paths ending in
 * .png, .jpg or .jpeg in any letter case. Both mark entries found in a given selection with their
 * 1-based selection order. One shared instance is created lazily and holds the content resolver
 * taken from PcIM.mContext, which must be set before the first getInstance call.
 */
package com.pc.im.sdk.photo.viewmodel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pc.im.sdk.PcIM;
import com.pc.im.sdk.photo.bean.ImageBucket;
import com.pc.im.sdk.photo.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageFileRepository {

    /**
     * Maps each bucket id to its bucket during getImagesBucketList; the map is cleared at the
     * start of each call, so buckets never carry over between calls.
     */
    private HashMap<String, ImageBucket> bucketList = new HashMap<>();

    private final ContentResolver mContentResolver;

    private static volatile ImageFileRepository sInstance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the lock lets only one be created.
     */
    public static ImageFileRepository getInstance() {
        if(sInstance == null) {
            synchronized (ImageFileRepository.class) {
                if(sInstance == null) {
                    sInstance = new ImageFileRepository();
                }
            }
        }
        return sInstance;
    }

    private ImageFileRepository() {
        mContentResolver = PcIM.mContext.getContentResolver();
    }

    /**
     * 获取所有照片数据
     */
    public List<ImageInfo> getAllImage(ArrayList<String> selectImages) {
        // Builds one ImageInfo per row that has a path, a folder, a positive size and an image
        // extension; a null cursor or an empty result gives an empty list.
        List<ImageInfo> imageInfos = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID};
        //DESC降序，ASC升序
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        //获取数据
        Cursor queryCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if (queryCursor != null) {
            //循环读取
            if (queryCursor.moveToFirst()) {
                // Column indexes are looked up once, in the same order as the projection array.
                int dataIndex        = queryCursor.getColumnIndex(projection[0]);
                int folderIndex      = queryCursor.getColumnIndex(projection[1]);
                int modifiedIndex    = queryCursor.getColumnIndex(projection[2]);
                int rotationIndex    = queryCursor.getColumnIndex(projection[3]);
                int latitudeIndex    = queryCursor.getColumnIndex(projection[4]);
                int longitudeIndex   = queryCursor.getColumnIndex(projection[5]);
                int fileSizeIndex    = queryCursor.getColumnIndex(projection[6]);
                int idIndex          = queryCursor.getColumnIndex(projection[7]);
                ImageInfo imageInfo;
                int columnIndex;
                do {
                    imageInfo = new ImageInfo();
                    imageInfo.image        = queryCursor.getString(dataIndex);
                    imageInfo.folder       = queryCursor.getString(folderIndex);
                    imageInfo.lastModified = queryCursor.getLong(modifiedIndex);
                    imageInfo.rotation     = queryCursor.getInt(rotationIndex);
                    imageInfo.latitude     = queryCursor.getDouble(latitudeIndex);
                    imageInfo.longitude    = queryCursor.getDouble(longitudeIndex);
                    imageInfo.fileSize     = queryCursor.getLong(fileSizeIndex);
                    imageInfo.id           = queryCursor.getInt(idIndex);
                    //没有目录名时，取路径中的上一级目录名
                    if (imageInfo.folder == null && imageInfo.image != null) {
                        // Fallback folder name: for "/a/b/c.jpg" the last slash is at 4 and the
                        // one before it at 2, giving substring(3, 4) = "b". A path with fewer than
                        // two slashes keeps a null folder and is dropped by the check below.
                        columnIndex = imageInfo.image.lastIndexOf('/');
                        int lastStart = columnIndex != -1 ? imageInfo.image.lastIndexOf('/', columnIndex - 1) : -1;
                        if (lastStart != -1 && columnIndex != -1 && lastStart < columnIndex) {
                            imageInfo.folder = imageInfo.image.substring(lastStart + 1, columnIndex);
                        }
                    }
                    //检查数据
                    if (imageInfo.folder != null && imageInfo.image != null) {
                        if(imageInfo.fileSize <= 0) {
                            // In a do-while, continue jumps to the moveToNext() test, so skipped
                            // rows still advance the cursor.
                            continue;
                        }
                        if(!imageInfo.image.toLowerCase().endsWith(".png")
                                && !imageInfo.image.toLowerCase().endsWith(".jpg")
                                && !imageInfo.image.toLowerCase().endsWith(".jpeg")) {
                            continue;
                        }
                        if(selectImages != null && selectImages.contains(imageInfo.image)) {
                            // selectIndex is the 1-based place in selectImages: with [x, y], image
                            // y gets 2, and unselected images keep 0.
                            imageInfo.selectIndex = selectImages.indexOf(imageInfo.image) + 1;
                        }
                        imageInfos.add(imageInfo);
                    }
                } while (queryCursor.moveToNext());
            }
            // The cursor is closed whenever it is non-null, including when it has no rows.
            queryCursor.close();
        }
        return imageInfos;
    }


    /**
     * 获取所有分组照片数据
     */
    public List<ImageBucket> getImagesBucketList(ArrayList<String> selectImages) {
        bucketList.clear();
        List<ImageBucket> folderList = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID};
        //DESC降序，ASC升序
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        //获取数据
        Cursor queryCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if (queryCursor != null) {
            //循环读取
            if (queryCursor.moveToFirst()) {
                int dataIndex        = queryCursor.getColumnIndex(projection[0]);
                int modifiedIndex    = queryCursor.getColumnIndex(projection[1]);
                int idIndex          = queryCursor.getColumnIndex(projection[2]);
                int nameIndex        = queryCursor.getColumnIndex(projection[3]);
                int idIndexId        = queryCursor.getColumnIndex(projection[4]);

                ImageInfo imageInfo;
                ImageBucket imageBucket;
                String path;
                File file;
                String bucketId;
                do {
                    path = queryCursor.getString(dataIndex);
                    //检查数据
                    if (path == null) {
                        continue;
                    }
                    if (!path.toLowerCase().endsWith(".png")
                            && !path.toLowerCase().endsWith(".jpg")
                            && !path.toLowerCase().endsWith(".jpeg")) {
                        continue;
                    }
                    // Unlike getAllImage, rows here need no folder name or positive size, but a
                    // path whose file no longer exists on disk is skipped.
                    file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    // Images are grouped by BUCKET_ID; HashMap accepts a null key, so rows with no
                    // bucket id share one bucket.
                    bucketId = queryCursor.getString(idIndex);
                    imageBucket = bucketList.get(bucketId);
                    if (imageBucket == null) {
                        imageBucket = new ImageBucket();
                        // The bucket name comes from the first row seen for that id.
                        imageBucket.bucketName = queryCursor.getString(nameIndex);
                        imageBucket.imageInfoList = new ArrayList<>();
                        bucketList.put(bucketId, imageBucket);
                        // Buckets are listed in order of first appearance. Since rows come newest
                        // first, the folder holding the most recent image comes first, and the
                        // images inside each bucket are also newest first.
                        folderList.add(imageBucket);
                    }
                    // count grows with every image added, so it stays equal to
                    // imageInfoList.size().
                    imageBucket.count++;
                    imageInfo = new ImageInfo();
                    imageInfo.image        = path;
                    imageInfo.lastModified = queryCursor.getLong(modifiedIndex);
                    // Only the path, modified time, id and selection order are filled here; the
                    // other ImageInfo fields keep their defaults.
                    imageInfo.id           = queryCursor.getInt(idIndexId);
                    if(selectImages != null && selectImages.contains(imageInfo.image)) {
                        imageInfo.selectIndex = selectImages.indexOf(imageInfo.image) + 1;
                    }
                    imageBucket.imageInfoList.add(imageInfo);
                } while (queryCursor.moveToNext());
            }
            queryCursor.close();
        }
        return folderList;
    }

}
