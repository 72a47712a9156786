/*
 * Shows a gallery's photos one per page in a ViewPager, driven by three string arrays (files,
 * titles, captions) whose index is the page position, and lets the user toggle captions, share the
 * current photo or set it as wallpaper. Page changes and the captions menu item push the shared
 * captionsVisible flag into fragments through updateFragment, and the adapter's weak references
 * let off-screen fragments be updated too. Wallpaper requests pass through ensureStoragePermission
 * and then setAsWallpaper, which either streams the asset into WallpaperManager or exports a copy,
 * registers it with MediaStore and offers a system chooser. A receiver registered in onCreate
 * toasts success only while wallpaperPending is set, and captionsVisible survives recreation under
 * the "CaptionState" key.
 */
package com.mivorio.dev716166.app778149;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery143942_Content extends MivorioActivity implements ViewPager.OnPageChangeListener{
    /**
     * Static, so every instance of this screen shares one helper; showAds asks it whether ads
     * should display here.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager on the "index_position" extra of the launching intent.
     */
    private boolean scrollOnStart = true;
    /**
     * Read once per instance from the feature flag; it decides whether the wallpaper menu entries
     * exist and whether setAsWallpaper does anything.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream and cleared on failure or by
     * WallpaperSetReceiver after its toast, so only wallpaper changes started here produce a
     * success message.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState may overwrite it from saved
     * state before fragments are built.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates.
     */
    private ThumbnailLoader thumbnailLoader = null;

    @Override
    public final void onPageSelected(int i) {
        pager.currentPageState = null;
        // Re-applies the current caption flag without animation, so a page created before the last
        // toggle still matches it.
        updateFragment(i, captionsVisible, false);
    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {
        // During a swipe i is the left page and i + 1 the page coming in; updating both means the
        // incoming page already shows the right caption state. updateFragment ignores i + 1 past
        // the last page.
        updateFragment(i, captionsVisible, false);
        updateFragment(i + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    private Uri exportPhoto(int position, boolean isWallpaper) {
        Uri fileUri = null;
        File exportFile = null;
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri uri = Uri.parse(assetPath);
            if (uri != null) {
                String fileNameWithExt = uri.getLastPathSegment();
                // dot is -1 when there is no last segment or it has no dot, so ext falls back to
                // ".jpg"; for "sunset.png" ext becomes ".png".
                int dot = fileNameWithExt == null ? -1 : fileNameWithExt.lastIndexOf(".");
                String ext = dot < 0 ? ".jpg" : fileNameWithExt.substring(dot);
                String fileNameNoExt;
                // Wallpaper exports always use the base name "wallpaper", so repeated exports
                // become wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
                if (isWallpaper) {
                    if (fileNameWithExt == null || "".equals(fileNameWithExt)) {
                        fileNameNoExt = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = dot < 0 ? ".jpg" : fileNameWithExt.substring(dot);
                        fileNameNoExt = "wallpaper";
                    }
                } else {
                    if (fileNameWithExt == null || "".equals(fileNameWithExt)) {
                        fileNameNoExt = "image";
                        ext = ".jpg";
                    } else {
                        fileNameNoExt = fileNameWithExt;
                    }
                }

                File destinationDirectory;
                // From API 8 the public Pictures directory is asked for directly; older platforms
                // build the same folder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sonic Infinite Wallpaper");
                } else {
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sonic Infinite Wallpaper");
                }

                // Creates the folder, and any missing parents, on first export.
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }

                String outputUri = destinationDirectory.getAbsolutePath();
                if (outputUri != null) {
                    outputUri = uniqueFileUri(outputUri, fileNameNoExt, ext);
                }

                if (outputUri != null) {
                    fileUri = Uri.parse(outputUri);
                    if (fileUri != null) {
                        exportFile = new File(fileUri.getPath());
                    }
                }

                if (exportFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; for others it throws IOException, which lands in the catch
                        // below.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), exportFile);
                        // The scan runs asynchronously, which is why setAsWallpaper inserts the
                        // MediaStore row itself when its query finds nothing yet.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partly written copy when the copy or its closing fails.
                        exportFile.delete();
                    }
                }
            }
        }
        return fileUri;
    }

    private static String uniqueFileUri(String directory, String filename, String extension) {
        String result = filename + extension;
        File destFile = new File(directory, result);
        int suffix = 0;
        while (destFile.exists()) {
            suffix++;
            result = filename + String.valueOf(suffix) + extension;
            destFile = new File(directory, result);
        }
        return "file://" + directory + File.separator + result;
    }

    /**
     * The bounds check lets callers pass neighbours such as i + 1 freely. instantiateItem returns
     * the fragment already held for that position or builds one through getItem, and in both cases
     * records it in fragmentRefs.
     */
    private void updateFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Streams the asset in 8 KB chunks; any IOException from reading, writing or closing is logged
     * and rethrown so exportPhoto can delete the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int readBytes;
            while ((readBytes = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser for the photo at position, or returns null when sharing is off
     * or getPhotoPath yields no file.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    // The stream is a content URI made of the provider authority followed by the
                    // asset path, so no copy is written to storage for sharing.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev716166.app778149.provider.FileAssetProvider/" + assetPath));
                } else {
                    intent = null;
                }
                shareIntent = intent;
            }
            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps a page position to its asset path inside the gallery folder; positions out of range and
     * empty array entries both give "", which callers treat as "no photo".
     */
    private String getPhotoPath(int position) {
        String assetPath = "";
        String[] fileArray = getResources().getStringArray(R.array.Gallery143942_photo_files);
        if (position >= 0 && position < fileArray.length) {
            String fileName = fileArray[position];
            if (!"".equals(fileName)) {
                assetPath = "Gallery143942/gallery_778149_716166_143942/" + fileName;
            }
        }
        return assetPath;
    }

    /**
     * Sets the photo at position as wallpaper by one of two routes chosen by platform level and
     * WallpaperHelper; does nothing when wallpaperEnabled is false.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Below Gingerbread, unless WallpaperHelper asks for a chooser, the asset is streamed
            // straight into WallpaperManager; success is then reported by the wallpaper-changed
            // receiver, not here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the broadcast caused by the change finds it
                        // set.
                        wallpaperPending = true;
                        InputStream fileStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(fileStream);
                        fileStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    // wallpaperEnabled is true on this branch, so the export is named "wallpaper"
                    // plus the asset's extension.
                    Uri photoUri = exportPhoto(position, wallpaperEnabled);
                    File file = new File(photoUri.getPath());
                    String path = file.getAbsolutePath();
                    Uri mediaStoreUri = null;

                    // Looks for an existing MediaStore image whose DATA column equals the exported
                    // file's absolute path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                            MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                            new String[] { path }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        // Add to content provider
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, path);

                        mediaStoreUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) cursor.close();

                    if (mediaStoreUri != null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaStoreUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app picked in the chooser read and write the MediaStore
                            // item it is given.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK on the chooser intent itself, after wrapping, so the chosen
                            // app starts in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);


                        } catch (ActivityNotFoundException e) {
                            if (WallpaperHelper.isFallbackAvailable()) {
                                WallpaperHelper.runFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream fileStream = getResources().getAssets().open(assetPath);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(fileStream);
                                            fileStream.close();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids added in onCreateContextMenu: 1 sets the wallpaper, 3 shares, 2
     * is consumed without action, and other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        boolean selected = false;

        if (position != -1) {
            Intent intent;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The wallpaper route can write an export to external storage, so it
                        // starts with the permission check, which calls setAsWallpaper itself once
                        // allowed.
                        ensureStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            selected = true;
        } else {
            selected = super.onContextItemSelected(item);
        }

        return selected;
    }

    /**
     * Order matters here: the superclass setup runs first, the caption flag is restored before the
     * adapter exists because getItem reads it for each new fragment, and the pager is wired before
     * jumping to the requested photo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity();

        // A missing key in a saved bundle yields true, not captionsEnabled.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        thumbnailLoader = ThumbnailLoader.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Stays registered until onDestroy, where it is unregistered.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp between pages converted to pixels; at density 2.0 that is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        int scrollTargetIndex = -1;
        if (scrollOnStart) {
            Bundle extras = getIntent().getExtras();
            scrollTargetIndex = -1;
            if (extras != null) {
                scrollTargetIndex = extras.getInt("index_position", -1);
            }
            if (scrollTargetIndex != -1) {
                // false skips the scroll animation, so the viewer opens directly on the photo
                // given by the extra.
                pager.setCurrentItem(scrollTargetIndex, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Fills contentAdLayout with a banner for the content placement.
        AdLoader.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);

    }

    /**
     * Group ids 1 and 3 are the values onContextItemSelected switches on; an entry appears only
     * when its feature is enabled.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items for disabled features are removed from the inflated menu, while share is added in
        // code and handled under R.id.share in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // The share action always sits in the action bar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Wallpaper goes through the permission check; captions flips the shared flag and pushes it to
     * every live page; share starts the chooser for the current page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = false;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                selected = true;
                ensureStoragePermission();
                break;
            case R.id.captions:
                // Toggled before any fragment is touched, so updateFragment and later getItem
                // calls all see the new value.
                captionsVisible = !captionsVisible;
                int position = pager.getCurrentItem();
                // Update current item
                updateFragment(position, captionsVisible, true);

                // Update non-current items without animation
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only fragments instantiated and not yet collected or destroyed resolve here;
                    // cleared references give null and are skipped, and such pages pick up the
                    // flag when getItem rebuilds them.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = fragRef != null ? (PhotoViewerFragment)fragRef.get() : null;
                    if (i != position && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                selected = true;
                break;
            case R.id.share:
                Intent intent = createShareIntent(pager.getCurrentItem());
                // Uses the chooser from createShareIntent for the page showing now.
                startActivity(intent);
                selected = true;
                break;
            default:
                selected = super.onOptionsItemSelected(item);
                break;
        }

        return selected;
    }

    @Override
    protected final boolean shouldShowAds() {
        return true;
    }

    /**
     * The class-name list comes from the activity_000_classes resource array.
     */
    @Override
    public final String[] getPageClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean showAds() {
        // Unlike shouldShowAds, this asks the shared adHelper, passing this activity and "none".
        return adHelper.shouldShow(this, "none");
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery143942_activity_title);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads the caption flag before super restores the view hierarchy; true when the key is
     * absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under "CaptionState", the key onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts, e.g. UnpinnedNoImage
     * becomes PinnedNoImage; any other style passes through unchanged.
     */
    @Override
    protected final int getThemeStyle() {
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }

        return style;
    }

    /**
     * State-saving adapter with one PhotoViewerFragment per entry in the files array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Position to a weak reference of the last fragment instantiated there, so the activity
         * can reach live pages without keeping them in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // Re-read on each call; the page count is the length of the files array.
            String[] fileArray = getResources().getStringArray(R.array.Gallery143942_photo_files);
            return fileArray.length;
        }

        @Override
        public final Fragment getItem(int position) {
            // The titles and captions arrays must have at least as many entries as the files
            // array, since all three are indexed by the same position.
            Fragment fragment = null;
            Resources resources = getResources();

            if (resources != null) {
                String[] fileArray = resources.getStringArray(R.array.Gallery143942_photo_files);
                String[] titleArray = resources.getStringArray(R.array.Gallery143942_photo_titles);
                String[] captionArray = resources.getStringArray(R.array.Gallery143942_photo_captions);
                if (fileArray != null && titleArray != null && captionArray != null) {
                    // Each new fragment gets the caption flag current at creation time, which is
                    // why toggles also update existing fragments directly.
                    fragment = PhotoViewerFragment.newInstance("Gallery143942/gallery_778149_716166_143942/" + fileArray[position],
                            titleArray[position], captionArray[position], captionsVisible, thumbnailLoader);
                }
            }

            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but its map entry stays, so lookups for this position give
            // null until it is instantiated again.
            WeakReference<Fragment> fragRef = fragmentRefs.get(position);

            if (fragRef != null) {
                fragRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for this position or one built by getItem;
            // the cast below assumes every page is a PhotoViewerFragment.
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment pvf = (PhotoViewerFragment)object;
                WeakReference<Fragment> fragRef = fragmentRefs.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }

                WeakReference<Fragment> newFragRef = new WeakReference<Fragment>(pvf);
                // Replaces any earlier reference so the map always points at the fragment now
                // shown for the position.
                fragmentRefs.put(position, newFragRef);
            }
            return object;
        }
    }

    /**
     * Handles the wallpaper-changed broadcast registered in onCreate.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {



        private WallpaperSetReceiver()
        {
        }


        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // The flag is reset after the toast, so a later wallpaper change made elsewhere shows
            // nothing.
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    /**
     * Set to 2 by ensureStoragePermission, the value onRequestPermissionsResult expects.
     */
    private int permissionRequestCode;

    /**
     * If write access to external storage is already granted, sets the current photo as wallpaper
     * at once; otherwise requests it, first showing a rationale dialog when the system asks for
     * one. A grant continues in onRequestPermissionsResult, and Cancel in the dialog ends the
     * flow.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery143942_Content.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogOnClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogOnClickListener).create().show();
            } else {
                // The literal 2 matches permissionRequestCode and the case handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page current when the answer arrives, which can differ from the one
                    // shown when the request started.
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
