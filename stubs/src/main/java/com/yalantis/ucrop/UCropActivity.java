// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity, PictureSelector's fork).
// There is no crop gesture here, so the crop is the largest centred area of the asked aspect ratio,
// scaled down to the largest result size, written to the destination. Each image of the request is
// cropped in turn (loaded through the app's image engine when it gave one), then the screen answers
// as PictureSelector reads it: one image as the output Uri with its size, offset and ratio; several
// as a JSON list; a failure as RESULT_CROP_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UCropActivity extends Activity {

    static final int RESULT_CROP_ERROR = 96;
    private static final int LARGEST_LOAD = 2048;

    private final List<Uri> sources = new ArrayList<>();
    private final List<Uri> outputs = new ArrayList<>();
    private final JSONArray results = new JSONArray();
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ArrayList<String> dataSource = intent.getStringArrayListExtra(UCrop.EXTRA_DATA_SOURCE);
        aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        // Missing Uris answer with an IllegalArgumentException here, where uCrop's own activity
        // reports a NullPointerException.
        if (source == null || destination == null) {
            fail(new IllegalArgumentException("both the source and the destination must be given"));
            return;
        }
        if (dataSource == null || dataSource.size() <= 1) {
            sources.add(source);
            outputs.add(destination);
        } else {
            File folder = new File(destination.getPath()).getParentFile();
            String name = new File(destination.getPath()).getName();
            for (int i = 0; i < dataSource.size(); i++) {
                String path = dataSource.get(i);
                sources.add(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
                outputs.add(Uri.fromFile(new File(folder, "CROP_" + i + "_" + name)));
            }
        }
        cropNext();
    }

    private void cropNext() {
        final int index = results.length();
        if (index == sources.size()) {
            answer();
            return;
        }
        final Uri source = sources.get(index);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            fail(e);
            return;
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            fail(new IOException("not an image: " + source));
            return;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= Math.max(LARGEST_LOAD / 2, Math.max(maxWidth, maxHeight))) {
            sample *= 2;
        }
        int loadWidth = bounds.outWidth / sample;
        int loadHeight = bounds.outHeight / sample;
        UCropImageEngine engine = UCrop.imageEngine;
        if (engine != null) {
            engine.loadImage(this, source, loadWidth, loadHeight, bitmap -> cropLoaded(index, bitmap));
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                cropLoaded(index, BitmapFactory.decodeStream(in, null, options));
            } catch (IOException | SecurityException e) {
                fail(e);
            }
        }
    }

    private void cropLoaded(int index, Bitmap bitmap) {
        if (bitmap == null) {
            fail(new IOException("could not load " + sources.get(index)));
            return;
        }
        float ratio = aspectX > 0 && aspectY > 0 ? aspectX / aspectY : (float) bitmap.getWidth() / bitmap.getHeight();
        int width = bitmap.getWidth();
        int height = Math.round(width / ratio);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = Math.round(height * ratio);
        }
        int offsetX = (bitmap.getWidth() - width) / 2;
        int offsetY = (bitmap.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);
        float scale = 1f;
        // Each limit applies on its own here, so a width limit alone still scales the crop,
        // whereas uCrop resizes to the largest result size only when both its width and height are
        // above zero.
        if (maxWidth > 0 && width > maxWidth) scale = Math.min(scale, (float) maxWidth / width);
        if (maxHeight > 0 && height > maxHeight) scale = Math.min(scale, (float) maxHeight / height);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        Uri output = outputs.get(index);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null) throw new IOException("cannot write " + output);
            boolean png = output.getPath() != null && output.getPath().toLowerCase().endsWith(".png");
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            results.put(new JSONObject()
                    .put("outPutPath", output.getPath())
                    .put("imageWidth", cropped.getWidth())
                    .put("imageHeight", cropped.getHeight())
                    .put("offsetX", offsetX)
                    .put("offsetY", offsetY)
                    .put("aspectRatio", (double) cropped.getWidth() / cropped.getHeight()));
        } catch (IOException | SecurityException | JSONException e) {
            fail(e);
            return;
        }
        cropNext();
    }

    private void answer() {
        Intent data = new Intent();
        if (sources.size() == 1) {
            JSONObject result = results.optJSONObject(0);
            data.putExtra("output", outputs.get(0))
                    .putExtra("com.yalantis.ucrop.ImageWidth", result.optInt("imageWidth"))
                    .putExtra("com.yalantis.ucrop.ImageHeight", result.optInt("imageHeight"))
                    .putExtra("com.yalantis.ucrop.OffsetX", result.optInt("offsetX"))
                    .putExtra("com.yalantis.ucrop.OffsetY", result.optInt("offsetY"))
                    .putExtra("com.yalantis.ucrop.CropAspectRatio", (float) result.optDouble("aspectRatio"));
        } else {
            data.putExtra("output", results.toString());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void fail(Throwable error) {
        setResult(RESULT_CROP_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", error));
        finish();
    }
}
