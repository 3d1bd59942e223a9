/*
 * Builds a device identifier by trying sources in order: a MediaDrm property under each of four
 * scheme UUIDs, then the secure Android ID, then a stored file, then a new random UUID that is
 * saved to that file. The chosen value is reduced to a CRC32 number and prefixed with one letter
 * naming its source, and the result is kept in a static field so later calls skip the lookups.
 */
package app.device;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

import util.text.Strings;

public class DeviceIdProvider {

    public static String cachedId = null;


    /**
     * Returns null for null or empty input, otherwise the CRC32 as zero-padded decimal digits; the
     * value is at most 4294967295 (ten digits), so output is always twelve characters, e.g. a CRC
     * of 255 gives "000000000255".
     */
    public static String crc32Hex(byte[] input) {
        if (input == null || input.length == 0) return null;
        CRC32 crc = new CRC32();
        crc.update(input, 0, input.length);
        long v = crc.getValue(); // 0..0xFFFFFFFF
        // Используем Locale.US, чтобы цифры были латинскими
        return String.format(Locale.US, "%012d", v);
    }

    /**
     * Each fallback step runs only while source is still null or empty, and type records the
     * winning source: "D" for MediaDrm, "S" for the Android ID, "U" for the file or a random id,
     * giving e.g. "D000000000255".
     */
    public static String getDeviceId(Context context) {
        if (cachedId != null && !cachedId.isEmpty()) {
            return cachedId;
        }

        String source = null;
        String type = "U";

        //Пробуем получить ID через MediaDrm
        List<UUID> vendorUUID = new ArrayList<>(Arrays.asList(
                new UUID(-1301668207276963122L, -6645017420763422227L),
                new UUID(1186680826959645954L, -5988876978535335093L),
                new UUID(-2129748144642739255L, 8654423357094679310L),
                new UUID(-7348484286925749626L, -6083546864340672619L)
        ));
        byte[] propertyByteArray;
        // The first UUID whose property yields a non-empty CRC wins; any exception for one UUID is
        // swallowed and the next is tried.
        for (UUID item : vendorUUID) {
            MediaDrm mediaDrm = null;
            String result;
            try {
                mediaDrm = new MediaDrm(item);
                propertyByteArray = mediaDrm.getPropertyByteArray("deviceUniqueId");
                result = crc32Hex(propertyByteArray);
                if (result != null && !result.isEmpty()) {
                    source = result;
                    type = "D";
                    break;
                }
            } catch (Exception ignored) {
            } finally {
                // Release the MediaDrm instance
                if (mediaDrm != null) {
                    // close() is used from API 28 onward, release() on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mediaDrm.close();
                    } else {
                        mediaDrm.release();
                    }
                }
            }
        }

        //Пробуем получить ID через андроид_ид
        if(source == null || source.isEmpty()) {
            String androidIdStr = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            source = crc32Hex(androidIdStr.getBytes());
            type = "S";
        }

        //Пробуем получить ID из хранилища
        if(source == null || source.isEmpty()) {
            String s = "";
            try (FileInputStream fis = context.openFileInput("DevID.txt");
                 InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
                 BufferedReader br = new BufferedReader(isr)) {

                StringBuilder sb = new StringBuilder();
                String line;
                // The lines are joined as read; the value written below is one line, so it reads back
                // unchanged.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                s = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the file is absent or unreadable, s stays empty, so the next step creates a new
            // id.
            source = s;
            type = "U";
        }

        //Создаем новый UUID, сохраняем в хранилище
        if(source == null || source.isEmpty()) {
            String s = crc32Hex(UUID.randomUUID().toString().getBytes());
            // The value written here is what the file step reads back on later runs, keeping the
            // id stable when earlier sources give nothing.
            try (FileOutputStream fos = context.openFileOutput("DevID.txt", Context.MODE_PRIVATE)) {
                fos.write(s.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
            source = s;
        }

        cachedId = Strings.concat(type, source);
        return cachedId;
    }

}
