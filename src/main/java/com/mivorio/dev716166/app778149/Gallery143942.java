/*
 * Shows the app's bundled asset photos as square thumbnails in a grid or list. From there the user
 * can open a photo, set it as wallpaper or share it. onCreate sizes the thumbnails from the
 * display, wires a RecyclerView to PhotoIndexAdapter and registers a receiver for wallpaper-change
 * broadcasts. A tap goes from ThumbnailViewHolder to onPhotoSelected, which opens the content
 * screen. A long press builds a context menu whose group id picks the action in
 * onContextItemSelected. Setting a wallpaper may first need the write-storage permission, so the
 * chosen index is kept in selectedPhotoIndex and onRequestPermissionsResult finishes the job.
 * wallpaperChangePending links a direct wallpaper write to the success toast shown by
 * WallpaperChangedReceiver.
 */
package com.mivorio.dev716166.app778149;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery143942 extends MivorioActivity implements PhotoClickListener
{
    /**
     * These static flags are read by the static nested ThumbnailViewHolder as well as by this
     * activity, so they decide which context menu entries exist and which actions run.
     * wallpaperEnabled is computed once, when the class is loaded.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    /**
     * One ad helper is shared by every instance of this activity; showAds asks it for its
     * decision.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    /**
     * Created in onCreate only when the layout contains R.id.recycler, so it stays null otherwise.
     */
    PhotoIndexAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to 2 before a wallpaper permission request. The rationale dialog passes it to
     * requestPermissions, and onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;
    /**
     * Holds the photo chosen from the context menu while the permission request runs
     * asynchronously, so the result callback knows which photo to apply.
     */
    private int selectedPhotoIndex;

    /**
     * -1 means the theme has not been resolved yet; onCreate fills it in only in that case.
     */
    int themeResId = -1;

    private int lastSelectedPosition = -1;

    /**
     * True from just before a direct WallpaperManager write until WallpaperChangedReceiver sees
     * the change broadcast, or until the write fails with an IOException. The chooser route never
     * sets it, so that route shows no success toast.
     */
    private boolean wallpaperChangePending = false;

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, which is why it
     * is final and created with the activity.
     */
    private final WallpaperChangedReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    /**
     * Both are computed once in onCreate from the display size; itemSize is the side of each
     * square thumbnail in pixels.
     */
    private int itemSize = 0;
    private int columnCount = 0;
    /**
     * Picks the layout manager in onCreate, and grid spacing is added only when it is 1.
     */
    private int layoutMode = 1; // 0 = list, 1 = grid

    /**
     * Copy photo from application assets directory to the MediaStore picture folder (Environment.DIRECTORY_PICTURES).
     */
    private Uri copyPhotoToGallery(int photoIndex, boolean isWallpaper)
    {
        Uri photoUri = null;

        String photoPath = getPhotoAssetPath(photoIndex);
        if(photoPath != "")
        {
            File photoFile;
            // The asset path is parsed only to take its last segment as the file name, for example
            // "Gallery143942/gallery_778149_716166_143942/sea.png" gives "sea.png".
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null)
            {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, for example "beach.png" gives ".png". A name
                // without a dot gives ".jpg".
                int dot = fileName == null ? -1 : fileName.lastIndexOf(".");
                String extension = dot < 0 ? ".jpg" : fileName.substring(dot);
                // For a wallpaper the base name is replaced while the extension is kept, so
                // "sea.png" is saved as "wallpaper.png", or "wallpaper1.png" if that name is
                // taken. An empty or missing name falls back to "wallpaper.jpg" or "image.jpg".
                if (isWallpaper)
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    } else
                    {
                        extension = dot < 0 ? ".jpg" : fileName.substring(dot);
                        fileName = "wallpaper";
                    }
                } else
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }

                File extDir = null;
                // FROYO and later use the public Pictures directory API. Older releases build the
                // same location by hand from the external storage root, and both end in the same
                // subfolder.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                {
                    extDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sonic Infinite Wallpaper");
                } else
                {
                    extDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sonic Infinite Wallpaper");
                }

               // The folder is created on demand so that the first copy has somewhere to go.
               if (!extDir.exists())
               {
                    extDir.mkdirs();
                }

                String filePath = extDir.getAbsolutePath();
                if (filePath != null)
                {
                    filePath = buildUniqueFileUri(filePath, fileName, extension);
                }

                if (filePath != null)
                {
                    // The string is parsed back to a Uri, and getPath gives the plain filesystem
                    // path used to create the File.
                    photoUri = Uri.parse(filePath);
                    if (photoUri != null)
                    {
                        photoFile = new File(photoUri.getPath());
                    } else
                    {
                        photoFile = null;
                    }
                } else
                {
                    photoFile = null;
                }

                if (photoFile != null)
                {
                    try
                    {
                        AssetManager am = getResources().getAssets();
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which lands in the catch
                        // below.
                        AssetFileDescriptor afd = am.openFd(photoPath);
                        copyAssetToFile(afd, photoFile);

                        // The media scanner is asked to index the file only after the copy has
                        // finished. If the copy fails, the partial file is deleted and photoUri is
                        // still returned, and setAsWallpaper checks photoFile.exists() before
                        // inserting a row.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ex)
                    {
                        ex.printStackTrace();
                        photoFile.delete();
                    }
                }
            }
        }

        return photoUri;
    }

    /**
     * Build a unique filename and return it's fully qualified URI.
     */
    private static String buildUniqueFileUri(String directory, String fileName, String extension)
    {
        String filePath;
        String baseName = fileName;
        String currentName = baseName + extension;
        File file = new File(directory, currentName);
        int number = 0;
        while (file.exists())
        {
            currentName = baseName + (++number) + extension;
            file = new File(directory, currentName);
        }
        filePath ="file://" + directory + File.separator + currentName;
        return filePath;
    }

    /**
     * Copy an AssetFileDescriptor to a File.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException
    {
        // Copies in 8 KB chunks until read returns -1 at the end of the stream. Both streams are
        // closed in finally on success and on failure, and any IOException, including one from
        // close, is logged and rethrown to the caller.
        InputStream is = null;
        BufferedOutputStream os = null;
        try
        {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));

            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        } finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    os.close();
                }
            } catch (IOException ex)
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Get the asset path for the given photo index.
     *
     * @param photoIndex Zero-based photo index.
     * @return File path; empty string if the photo entry is empty.
     */
    private String getPhotoAssetPath(int photoIndex)
    {
        // photoIndex must be within the array bounds, or the lookup throws. Callers pass an
        // adapter position, and the adapter reads Gallery143942_photo_index_files, so the two
        // arrays are matched entry by entry. An entry "sea.jpg" gives
        // "Gallery143942/gallery_778149_716166_143942/sea.jpg", and an empty entry gives "".
        String path = "";
        Resources res = getResources();
        String [] photoFiles = res.getStringArray(R.array.Gallery143942_photo_files);
        if(!"".equals(photoFiles[photoIndex]))
        {
            path = "Gallery143942" + "/" + "gallery_778149_716166_143942" + "/" + photoFiles[photoIndex];
        }
        return path;
    }

    /**
     * Applies the photo at photoIndex either by writing the asset straight to WallpaperManager, or
     * by copying it to the public Pictures folder and offering it to other apps through a "set as"
     * chooser. It does nothing when wallpaperEnabled is false.
     */
    private void setAsWallpaper(int photoIndex)
    {
        if(!wallpaperEnabled)
        {
            return;
        }

        // The direct write is used only before GINGERBREAD and only when WallpaperHelper does not
        // ask for the chooser. Every other case takes the copy-and-chooser route.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
                && !WallpaperHelper.useChooser())
        {
            String photoPath = getPhotoAssetPath(photoIndex);
            if(photoPath != "")
            {
                try
                {
                    // The flag is raised before setStream, so the broadcast caused by the write
                    // finds it true and the receiver shows the success toast.
                    wallpaperChangePending = true;
                    AssetManager am = getResources().getAssets();
                    InputStream stream = am.open(photoPath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(stream);
                    stream.close();
                }
                catch(IOException ex)
                {
                    wallpaperChangePending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else
        {
            if (wallpaperEnabled)
            {

                String photoPath = getPhotoAssetPath(photoIndex);
                if (photoPath != "")
                {
                    // Copy photo to the public pictures folder
                    Uri photoUri = copyPhotoToGallery(photoIndex, wallpaperEnabled);

                    // Get the image URI
                    File photoFile = new File(photoUri.getPath());
                    String absPath = photoFile.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{absPath}, null);

                    Uri baseUri;
                    // An existing row gives a content Uri ending in its _ID. Otherwise a new row
                    // is inserted, but only when the copy produced a file. With neither, baseUri
                    // stays null and nothing more happens.
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        baseUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photoFile.exists())
                    {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, absPath);
                        baseUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else
                    {
                        baseUri = null;
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }

                    if (baseUri != null)
                    {
                        // ATTACH_DATA with an image Uri asks the user to pick an app that can use
                        // the picture, such as a wallpaper setter. The grant flags let that app
                        // open the content Uri.
                        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType(baseUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chosen app start in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try
                        {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex)
                        {
                            // When no activity can handle the chooser, WallpaperHelper's fallback
                            // runs if it has one. Otherwise the asset is written straight to
                            // WallpaperManager, as on the old-release path.
                            if(WallpaperHelper.isFallbackAvailable())
                            {
                                WallpaperHelper.runFallback(this);
                            }
                            else
                            {
                                // If we get here, the chooser could not be launched. Fall back to native
                                // functionality to set the wallpaper.
                                try
                                {
                                    if (photoPath != "")
                                    {
                                        try
                                        {
                                            wallpaperChangePending = true;
                                            AssetManager am = getResources().getAssets();
                                            InputStream stream = am.open(photoPath);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(stream);
                                            stream.close();
                                        } catch (IOException ex1)
                                        {
                                            wallpaperChangePending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ex1)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the content screen, loaded by class name at runtime, and passes the tapped adapter
     * position under "index_position". If the class cannot be found, the tap is ignored.
     */
    @Override
    public final void onPhotoSelected(int position)
    {
        String className;
            className ="com.mivorio.dev716166.app778149.Gallery143942_Content";
        try
        {
            Class cls = Class.forName(className);
            Intent intent = new Intent(this, cls);

            // CLEAR_TOP brings back an existing instance of the content screen, instead of
            // stacking another one, when it is already in the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("index_position", position);
            ContentLauncher.launch(this , intent);
        }
        catch (ClassNotFoundException ex)
        {
        }
    }

    @Override
    protected final boolean shouldShowAds(){return false;}

    @Override
    public final String[] getPageClassNames(){return getResources().getStringArray(R.array.activity_000_classes);}

    @Override
    protected final String getScreenName(){return "Photo Index";}

    @Override
    protected final String getActivityTitle(){return getString(R.string.Gallery143942_activity_title);}

    /**
     * The ad decision is delegated to the shared static helper.
     */
    @Override
    protected final boolean showAds(){return adHelper.shouldShow(this, "none");}

    @Override
    protected final void setMainLayout(){setContentView(R.layout.photo_index_main);}

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * onCreateContextMenu stores the adapter position as the item id and uses the group id for the
     * action: 1 sets a wallpaper and 3 shares. The method returns true for those groups, and
     * anything else goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // index stores the position of the menu item
        int selectedItemIndex = item.getItemId();

        boolean rc = true;
        // A holder no longer bound to an item reports RecyclerView.NO_POSITION, so such items are
        // handed to the superclass instead of being treated as a photo.
        if (selectedItemIndex != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
                case 1:
                    if (wallpaperEnabled)
                    {
                        permissionRequestCode = 2;
                        selectedPhotoIndex = selectedItemIndex;

                        // When the permission is already granted the wallpaper is set at once.
                        // Otherwise it is requested, after a rationale dialog if the system
                        // suggests one, and the work continues in onRequestPermissionsResult.
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if(permissionCheck != PackageManager.PERMISSION_GRANTED)
                        {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery143942.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Do nothing
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogOnClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogOnClickListener).create()
                                        .show();

                            } else
                            {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else
                        {
                            setAsWallpaper(selectedPhotoIndex);
                        }
                    }
                    break;

                // No menu entry in this class uses group 2, so this case only consumes the event.
                case 2:
                    break;

                case 3:
                    if(shareEnabled)
                    {
                        Intent intent;
                        if(shareEnabled)
                        {
                            // Shares the asset itself through a content Uri made by appending the
                            // asset path to the app's FileAssetProvider authority, with the
                            // declared MIME type image/jpeg. An empty asset entry leaves intent
                            // null, so nothing is started.
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String photoPath = getPhotoAssetPath(selectedItemIndex);
                            if(photoPath != "")
                            {
                                Uri uri = Uri.parse("content://com.mivorio.dev716166.app778149.provider.FileAssetProvider/" + photoPath);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                            else
                            {
                                intent = null;
                            }
                        }
                        else
                        {
                            intent = null;
                        }

                        if(intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    rc = super.onContextItemSelected(item);
                    break;
            }
        } else
        {
            rc = super.onContextItemSelected(item);
        }
        return rc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the layout is built, so a wallpaper change at any
        // point while the activity exists is seen. onDestroy removes it.
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if(themeResId == -1)
        {
            themeResId = MenuActionHandler.resolveThemeResId(this);
        }

        initializeActivity();

        recyclerView = findViewById(R.id.recycler);

            if(recyclerView != null)
            {
                // The thumbnail size comes from a third of the smaller screen side, and the column
                // count is rounded up so that the columns fill the width. For example, 1080x1920
                // gives min(360, 640) = 360, 3 columns and itemSize 360. A 1920x1080 display gives
                // min(640, 360) = 360, 1920/360 = 5.33, rounded up to 6 columns and itemSize 320.
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int minSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

                double exactColumnCount = (double)display.getWidth() / minSize;
                columnCount = display.getWidth() / minSize;
                if(columnCount < exactColumnCount)
                {
                    columnCount++;
                }
                itemSize = display.getWidth() / columnCount ;

                // Item size does not depend on the content, which lets RecyclerView skip relayout
                // of the whole list when items change.
                recyclerView.setHasFixedSize(true); // Improve performance

                // Create layout manager
                switch (layoutMode)
                {
                    case 0:  layoutManager = new LinearLayoutManager(this); break;
                    case 1:  layoutManager = new GridLayoutManager(this, columnCount); break;
                    default:
                        layoutManager = new LinearLayoutManager(this); break;
                }

                recyclerView.setLayoutManager(layoutManager);

                // create adapter
                photoAdapter = new PhotoIndexAdapter(this, itemSize, this);
                if(layoutMode == 1)
                {
                    // Spacing is added only in grid mode, with 4.0F passed to
                    // GridSpacingDecoration.
                    recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
                }
                recyclerView.setAdapter(photoAdapter);
            }

        // The content ad is loaded whether or not the recycler view was found.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Code 2 matches both permission requests made from the context menu. The result
            // arrays are empty when the request is cancelled, so only a granted first entry goes
            // on to set the wallpaper stored in selectedPhotoIndex.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(selectedPhotoIndex);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    // region Nested type: WallpaperChangedReceiver
    private final class WallpaperChangedReceiver extends BroadcastReceiver
    {
        /**
         * Any WALLPAPER_CHANGED broadcast that arrives while the flag is set counts as success;
         * the flag is then cleared, so at most one toast is shown per write.
         */
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if(Gallery143942.this.wallpaperChangePending == true)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery143942.this.wallpaperChangePending = false;
            }
        }
    }
    // endregion

    // region Nested type: PhotoIndexAdapter
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        private int thumbSize;
        private PhotoClickListener clickListener;

        // Instance fields
        private ThumbnailLoader imageLoader = null;
        String [] photoNames;
        Resources resources;

        int photoFilesArrayRes = R.array.Gallery143942_photo_index_files;

        // Class constructors
        public PhotoIndexAdapter(Context context, int sz, PhotoClickListener listener)
        {
            this.inflater = LayoutInflater.from(context);

            // The loader is taken through getInstance rather than created here.
            imageLoader = ThumbnailLoader.getInstance(context);
            resources = context.getResources();

            photoNames = resources.getStringArray(photoFilesArrayRes);

            thumbSize = sz;
            clickListener = listener;
        }

        // Abstract class implementation
        @Override
        public final int getItemCount()
        {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            if (thumbnailViewHolder != null)
            {
                if (thumbnailViewHolder.thumbnail != null)
                {
                    // Uses the same asset folder prefix as getPhotoAssetPath, with the thumbnail
                    // array's entry at this position.
                    String assetPath = "Gallery143942/gallery_778149_716166_143942/" + photoNames[position];

                    ThumbnailRequest request =
                            new ThumbnailRequest(thumbnailViewHolder.thumbnail, assetPath);

                    // Set item image tag
                    thumbnailViewHolder.thumbnail.setTag(assetPath);

                    // The asset path is set as the view's tag before loading. If the loader
                    // returns a drawable directly, it is shown and the tag is cleared. If it
                    // returns null, the tag keeps the path, and the request holds the view and
                    // path.
                    BitmapDrawable bd = imageLoader.loadDrawable(assetPath, request);
                    if (bd != null)
                    {
                        thumbnailViewHolder.thumbnail.setImageDrawable(bd);
                        thumbnailViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflate the grid entry layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            return new ThumbnailViewHolder(view, thumbSize, clickListener);
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener itemClickListener = null;

            public ThumbnailViewHolder(View itemView, int size, PhotoClickListener clickListener)
            {
                super(itemView);

                itemClickListener = clickListener;

                itemView.setOnClickListener(this);
                // The long-press menu is enabled only when at least one of its two actions is
                // switched on.
                if(wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null)
                {
                    // The thumbnail is forced to a size-by-size square; the params type requires
                    // its parent in index_grid_entry to be a LinearLayout.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(View v)
            {
                if(itemClickListener != null)
                {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the item is being
                    // removed or rebound.
                    int pos = getAdapterPosition();
                    itemClickListener.onPhotoSelected(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo)
            {
                // The adapter position becomes each menu item's id, and onContextItemSelected
                // reads it back as the photo index.
                int index = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled)
                {
                    // Group 1 marks the wallpaper action and group 3 the share action; these
                    // numbers must match the cases in onContextItemSelected.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    //endregion

}
