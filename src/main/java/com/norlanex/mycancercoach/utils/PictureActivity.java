/*
 * Lets the user take a photo or pick one from the gallery, re-encodes it as a JPEG under the app's
 * external files directory and returns the saved path to the caller. Each button starts the camera
 * or the picker with its own request code; onActivityResult decodes the returned picture by file
 * path and hands the bitmap to cacheToDir, which writes it, sets the result under PICTURE_DATA and
 * finishes.
 */
package com.norlanex.mycancercoach.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import androidx.core.content.FileProvider;

import com.norlanex.mycancercoach.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes let onActivityResult tell a camera return from a gallery return; they only
     * need to differ from each other.
     */
    private static final int REQUEST_CAMERA = 545677;
    private static final int REQUEST_GALARY = 123456;
    public static final String PICTURE_DATA = "picture_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity);
        // Makes the window as wide as the screen but only as tall as its layout's content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        init();
    }

    private void init() {
        findViewById(R.id.btnPictureActivityCamera).setOnClickListener(this);
        findViewById(R.id.btnPictureActivityCancel).setOnClickListener(this);
        findViewById(R.id.btnPictureActivityGalary).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPictureActivityCamera:
                getFromCameraIntent();
                break;
            case R.id.btnPictureActivityCancel:
                finish();
                break;
            case R.id.btnPictureActivityGalary:
                getFromGalaryIntent();
                break;
            default:
                break;
        }
    }

    private void getFromGalaryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_GALARY);
    }

    private void getFromCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the capture to this fixed name, so onActivityResult must look for
        // the same name, and each capture replaces the last.
        File photo = new File(getExternalFilesDir(null), "temp.jpg");
        // Below Android M a plain file URI is passed; from M on a FileProvider content URI is
        // used, and its authority string must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.norlanex.mycancercoach.utils.GenericFileProvider", photo));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled capture, leaves this activity open with
        // nothing returned.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // file starts as the app's external files directory and becomes temp.jpg only when
                // a listing entry has that name; otherwise it stays the directory.
                File file = new File(getExternalFilesDir(null).toString());
                for (File temp : file.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        file = temp;
                        break;
                    }
                }
                try {
                    Bitmap bitmap = Utils.decodeFile(file.getAbsolutePath());
                    // The capture file can go once decoded, because only the bitmap is written out
                    // next.
                    file.delete();
                    cacheToDir(this, bitmap, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALARY) {
                // Gallery picks arrive as content URIs, so the file path is looked up before
                // decoding; the picked file itself is left in place.
                String pictureData = getRealPathFromURI(data.getData());
                Bitmap bitmap = Utils.decodeFile(pictureData);
                cacheToDir(this, bitmap, pictureData);
            }
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        // With no row for the URI the method returns null.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }

    private void cacheToDir(Context ctx, Bitmap bitmap, String defaultPath) {
        String path = ctx.getExternalFilesDir(null).getAbsolutePath() + "/Android/data/" + getPackageName()
                + "/picture/";
        boolean success = true;
        OutputStream fOut = null;

        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Naming by the current time in milliseconds gives each save its own file instead of
        // overwriting the previous one.
        File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // On a failed write the stream is still open.
        if (!success && fOut != null) {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // After a successful write the new timestamped path is returned; if any write step threw,
        // defaultPath, the path the bitmap was decoded from, is returned instead, still with
        // RESULT_OK.
        intent.putExtra(PICTURE_DATA, success ? file.getAbsolutePath() : defaultPath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
