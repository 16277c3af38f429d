/*
 * Static helpers for an Android app covering tap debouncing, dp conversion, app-variant answers
 * (name resource, alarm types, capability string, OEM flags), directory creation, storage checks,
 * view dimming and reading package data. Each variant check compares two fixed string literals, so
 * the outcome never changes at run time: the test against "EasyViewerPlus" is the one that holds,
 * unless a branch is reached only through DeviceConfig. getAlarmTypes feeds loadItemList, which
 * keeps only the alarm menu items whose id is in that list. initSnapshotStorage creates the
 * snapshot folders and then calls configureOem, which sets flags on the shared OEMMoudle instance.
 * The class keeps static state shared by all callers: two separate click timestamps and the last
 * alarm type array built.
 */
package com.mm.android.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.config.DeviceConfig;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    // 用于防快速点击的变量
    private static long lastFastClickTime = 0;
    /**
     * Timestamp of the last tap that isRapidTap accepted. It is kept apart from lastFastClickTime,
     * so the two debounce methods never affect each other.
     */
    private static long lastTapTime = 0;
    public static String usernamePrefix = "username=";
    /**
     * Filled by getAlarmTypes and replaced on every call, so all callers share the last array it
     * built.
     */
    private static String[] alarmTypes = null;

    private static Toast toast = null;

    /**
     * The 500 ms window is measured from the last accepted tap, because a rapid tap does not move
     * lastTapTime. With taps at 0, 300 and 600 ms, the one at 300 is rejected and the one at 600
     * is accepted.
     */
    public static boolean isRapidTap() {
        long nowTapTime = System.currentTimeMillis();
        long intervalTime = nowTapTime - lastTapTime;
        if (intervalTime < 500) {
            return true;
        }
        lastTapTime = nowTapTime;
        return false;
    }

    public static String getUsernamePrefix() {
        return usernamePrefix;
    }

    /**
     * @param dp
     * 尺寸
     */
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static String appType;

    public static String getAppType(Context context) {
        // The second literal comparison is true, so appType is always set to "plus" here and the
        // lite branch is never reached.
        if ("EasyViewerPlus".equals("Plus") || "EasyViewerPlus".equals("EasyViewerPlus")
                || "EasyViewerPlus".equals("Pad") || DeviceConfig.getAppConfig().isDmss()) {
            appType = "plus";
        } else if ("EasyViewerPlus".equals("Lite")
                || "EasyViewerPlus".equals("EasyViewerLite")
                || "EasyViewerPlus".equals("PadLite")) {
            appType = "lite";
        }
        return appType;
    }

    public static int getAppNameResId(Context context) {
        int nameId = 0;
        // The literal comparisons reach the "EasyViewerPlus" case, so this returns
        // R.string.EasyViewerPro. The DMSS fallback and the initial 0 are never reached.
        if ("EasyViewerPlus".equals("Lite")) {
            nameId = R.string.gDMSSLite;
        } else if ("EasyViewerPlus".equals("Plus")) {
            nameId = R.string.gDMSSPlus;
        } else if ("EasyViewerPlus".equals("EasyViewerLite")) {
            nameId = R.string.EasyviewerLite;
        } else if ("EasyViewerPlus".equals("EasyViewerPlus")) {
            nameId = R.string.EasyViewerPro;
        } else if ("EasyViewerPlus".equals("Pad")) {
            nameId = R.string.gDMSSHD;
        } else if ("EasyViewerPlus".equals("PadLite")) {
            nameId = R.string.gDMSSHDLite;
        }else {
            if(DeviceConfig.getAppConfig().isDmss()) {
                nameId = R.string.DMSS;
            }
        }
        return nameId;
    }

    public static String[] getAlarmTypes(Context context){
        // The first branch is always taken. The two arrays differ only by type "10", which is left
        // out when the OEM door alarm option is enabled. loadItemList compares these strings with
        // each item id's decimal text.
        if ("EasyViewerPlus".equals("Plus") || "EasyViewerPlus".equals("EasyViewerPlus")
                || "EasyViewerPlus".equals("Pad") || "EasyViewerPlus".equals("PadLite")
                || DeviceConfig.getAppConfig().isDmss()) {
            if(OEMMoudle.instance().isEnableDoorAlarm()){
                alarmTypes = new String[]{"1","2","3","4","5","6","7","8","9","101","102","103"};
            }else{
                alarmTypes = new String[]{"1","2","3","4","5","6","7","8","9","10","101","102","103"};
            }
        } else if ("EasyViewerPlus".equals("Lite")
                || "EasyViewerPlus".equals("EasyViewerLite")) {
            if(OEMMoudle.instance().isEnableDoorAlarm()){
                alarmTypes = new String[]{"1","2","3","4","6","8","9","101","102","103"};
            }else{
                alarmTypes = new String[]{"1","2","3","4","6","8","9","10","101","102","103"};
            }
        }
        return alarmTypes;
    }

    public static String getCapabilityList() {
        StringBuilder stringBuilder = new StringBuilder();
        // The first branch is always taken. Either branch builds the same comma-separated list
        // with no trailing comma.
        if ("EasyViewerPlus".equals("Plus") || "EasyViewerPlus".equals("EasyViewerPlus")
                || "EasyViewerPlus".equals("Pad") || "EasyViewerPlus".equals("PadLite")
                || DeviceConfig.getAppConfig().isDmss()) {
            stringBuilder.append("SmartTrack,");
            stringBuilder.append("PTZ,");
            stringBuilder.append("Zoom,");
            stringBuilder.append("Focus,");
            stringBuilder.append("Rotate,");
            stringBuilder.append("Playback,");
            stringBuilder.append("FishEye,");
            stringBuilder.append("ColorSetting,");
            stringBuilder.append("AlarmOut,");
            stringBuilder.append("NetAdapt,");
            stringBuilder.append("Wiper,");
            stringBuilder.append("LightSound");
        } else if ("EasyViewerPlus".equals("Lite")
                || "EasyViewerPlus".equals("EasyViewerLite")) {
            stringBuilder.append("SmartTrack,");
            stringBuilder.append("PTZ,");
            stringBuilder.append("Zoom,");
            stringBuilder.append("Focus,");
            stringBuilder.append("Rotate,");
            stringBuilder.append("Playback,");
            stringBuilder.append("FishEye,");
            stringBuilder.append("ColorSetting,");
            stringBuilder.append("AlarmOut,");
            stringBuilder.append("NetAdapt,");
            stringBuilder.append("Wiper,");
            stringBuilder.append("LightSound");
        }
        return stringBuilder.toString();
    }

  

    /**
     * Splits path at its first "/", creates that one segment under parent and recurses on the
     * rest. For "a/b/", it creates "a", then "b" inside it, and stops because the "/" after "b" is
     * the last character. A path with no "/" returns false without creating anything. One leading
     * "/" is stripped before splitting.
     */
    public static boolean createDirectories(File parent, String path) {
        int slashIndex = path.indexOf("/");
        String subPath, remainedPath;

        if (slashIndex == -1) {
            return false;
        } else if (slashIndex == 0) {
            path = path.substring(slashIndex + 1, path.length());
            slashIndex = path.indexOf("/");
        }

        subPath = path.substring(0, slashIndex);
        File subDir;
        if (parent == null) {
            subDir = new File(subPath);
        } else {
            subDir = new File(parent.getPath() + "/" + subPath);
        }

        // An existing directory counts as success. A failed mkdir, here or deeper, returns false.
        if (!subDir.exists() && !subDir.mkdir()) {
            return false;
        }

        // Recurses only when text follows the slash, so a trailing "/" ends the walk and returns
        // true.
        if (slashIndex < path.length() - 1) {
            remainedPath = path.substring(slashIndex + 1, path.length());
            // A rest with no "/" answers false with nothing to create; any other false is a failed mkdir.
            if (!createDirectories(subDir, remainedPath) && remainedPath.contains("/")) {
                return false;
            }
        }

        return true;
    }

    public static boolean isValidName(String str){
        // The set includes ASCII and full-width punctuation. The brackets are escaped because the
        // string is placed inside a regex character class.
        String key = "`~!@#$%^&*+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？";
        Pattern p = Pattern.compile("["+ key + "]");
        Matcher m = p.matcher(str);
        // Returns true when no forbidden character occurs anywhere in str, including when str is
        // empty.
        return !m.find();
    }

    public static void initSnapshotStorage(Context context) {
        //提前创建文件夹，保证后续对文件夹的一些操作正常进行
        File path = Environment.getExternalStorageDirectory();
        // The trailing "/" makes createDirectories create "video" as well as "snapshot".
        createDirectories(null, path.getPath() + "/snapshot/video/");

        // OEM flags are set after the folders exist, so anything that reads OEMMoudle only after
        // this method runs sees both done.
        configureOem(context);
    }

    public static boolean hasEnoughStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // The threshold is 30 MiB, which is 31,457,280 bytes. For example, 4096-byte blocks × 8000
        // free blocks = 32,768,000, which returns true. The product is computed in long, so large
        // volumes do not overflow int.
        return blockSize * availableBlocks > 30 * 1024 * 1024;
    }

    public static void configureOem(Context context) {
        // The literal chain reaches the "EasyViewerPlus" case, so IsOSVersion becomes "true".
        if ("EasyViewerPlus".equals("Lite")) {
            OEMMoudle.instance().setIsOSVersion("false");
        } else if ("EasyViewerPlus".equals("Plus")) {
            OEMMoudle.instance().setIsOSVersion("false");
        } else if ("EasyViewerPlus".equals("Pad")) {
            OEMMoudle.instance().setIsOSVersion("false");
        } else if ("EasyViewerPlus".equals("PadLite")) {
            OEMMoudle.instance().setIsOSVersion("false");
        } else if ("EasyViewerPlus".equals("EasyViewerLite")) {
            OEMMoudle.instance().setIsOSVersion("true");
        } else if ("EasyViewerPlus".equals("EasyViewerPlus")) {
            OEMMoudle.instance().setIsOSVersion("true");
        } else if ("EasyViewerPlus".equals("DMSS")) {
            OEMMoudle.instance().setIsOSVersion("true");
        }

        OEMMoudle.instance().setCustomVersion(true);

        // The cloud account flag ends up true whichever branch runs. Cloud storage is always
        // switched off, and the custom version flag is always set.
        if ("EasyViewerPlus".equals("EasyViewerLite")
                || "EasyViewerPlus".equals("Lite")
                || "EasyViewerPlus".equals("EasyViewerPlus")) {
            OEMMoudle.instance().setNeedCloudAccount(true);
        } else {
            OEMMoudle.instance().setNeedCloudAccount(true);
        }

        OEMMoudle.instance().setNeedCloudStorage(false);
    }

    /**
     * Fades from full to half opacity over 100 ms. Fill-after keeps the view dimmed once the
     * animation ends.
     */
    public static Animation createFadeAnimation() {
        Animation anim = new AlphaAnimation(1, 0.5f);
        anim.setDuration(100);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        return anim;
    }


    /**
     * 动画的方式设置view的enable
     */

    public static void setViewEnabledAnimated(View view, boolean enabled) {
        if (enabled) {
            view.setEnabled(enabled);
            view.clearAnimation();
        } else {
            // A zero-length fill-after animation dims the view to half opacity at once.
            // Re-enabling clears it, which restores full opacity.
            Animation anim = new AlphaAnimation(1, 0.5f);
            anim.setDuration(0);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            view.startAnimation(anim);

            view.setEnabled(enabled);
        }
    }

    /**
     * 判断是不是快速点击
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Unlike isRapidTap, every call moves the timestamp, rapid or not. Clicks every 400 ms
        // therefore stay rapid for as long as they continue.
        if (currentTime - lastFastClickTime < 500) {
            lastFastClickTime = currentTime;
            LogHelper.d("fast", "快速点击", null);
            return true;
        }
        LogHelper.d("fast", "正常点击", null);
        lastFastClickTime = currentTime;
        return false;
    }


    public static View getContentView(Activity activity) {
        // The first child of the content frame is the root of the layout set by setContentView.
        // getChildAt returns null if nothing has been set yet.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        return rootView.getChildAt(0);
    }

    public static void onFragmentLoaded(Fragment fragment) {
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the "app_name" entry from the application meta-data in the manifest. If the
            // package lookup fails, the method falls through and returns "".
            return appInfo.metaData.getString("app_name");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Parses the configured raw XML of <item> elements with SAX listeners into a list of maps
     * keyed "id", "image", "title" and optionally "selectedimg". The id, image and title handlers
     * fill one shared map, and each end of <item> copies it. Because that map is never cleared, an
     * item missing a child keeps the previous item's value.
     */
    public static List<Map<String, Object>> loadItemList(final Context context) {

        final List<Map<String, Object>> items = new ArrayList<>();
        final Map<String, Object> item = new HashMap<>();
        final String[] ids = AppUtils.getAlarmTypes(context.getApplicationContext());
        RootElement root = new RootElement("items");
        Element itemEle = root.getChild("item");
        itemEle.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // If ids were null, every item would be kept. Otherwise an item is dropped unless
                // its Integer id, as text, matches an alarm type. For example, id 10 survives only
                // when door alarm is disabled.
                if (ids != null) {
                    boolean isFound = false;
                    for (int i = 0; i < ids.length; i++) {
                        if (ids[i].equals(item.get("id").toString())) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        return;
                    }
                }
                // Copying the map is needed because the next <item> keeps writing into the same
                // object.
                items.add(new HashMap<>(item));
            }
        });
        Element imageEle = itemEle.getChild("image");
        imageEle.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // The name is passed with no default type, so the XML text must carry the type, as
                // in "drawable/name". An unknown name gives 0.
                int resId = context.getResources().getIdentifier(body, null, context.getPackageName());
                item.put("image", resId);
            }
        });
        Element titleEle = itemEle.getChild("title");
        titleEle.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                int resId = context.getResources().getIdentifier(body, null, context.getPackageName());
                // The title is stored as the resolved string, not its resource id, so a name that
                // does not resolve makes getString throw.
                body = context.getString(resId);
                item.put("title", body);
            }
        });
        Element idEle = itemEle.getChild("id");
        idEle.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                item.put("id", Integer.parseInt(body));
            }
        });
        int itemsXmlResId = 0;
        try {
            itemsXmlResId = DeviceConfig.getAlarmMenuConfig().getAlarmItemsXmlResId();
            // This listener must be attached before Xml.parse runs. When the option is off,
            // <selectedimg> elements are ignored.
            if (DeviceConfig.getAlarmMenuConfig().isSelectedImageEnabled()) {
                Element selectedImg = itemEle.getChild("selectedimg");
                selectedImg.setEndTextElementListener(new EndTextElementListener() {
                    @Override
                    public void end(String body) {
                        int resId = context.getResources().getIdentifier(body, null, context.getPackageName());
                        item.put("selectedimg", resId);

                    }
                });
            }
            // Try-with-resources closes the raw stream even when parsing fails.
            try (InputStream in = context.getResources().openRawResource(itemsXmlResId)) {
                Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
            }
        } catch (Exception e) {
            // Any failure is rethrown unchecked, including a missing resource, malformed XML or a
            // non-numeric id thrown from inside a listener. The caller gets no partial list.
            throw new RuntimeException(e);
        }
        return items;
    }

    public static String getVersionName(Context ctx) {
        String versionName;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, "2.60" is returned instead of the manifest version.
            versionName = "2.60";
        }
        return versionName;
    }
}
