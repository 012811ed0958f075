/*
 * Checks how CmsComponentsRepo gathers component ids from a list of CMS entries, fetches them and
 * writes the answer back onto the entries. Ten entries parsed from JSON cover each entry type,
 * entries with missing or empty fields, and a default entry whose body lists videos. The fetch
 * goes to the replacement server that useServer points the app at, and the results are read back
 * by serializing each entry again.
 */
package com.norrenia.cms.repo;

import static org.junit.Assert.assertEquals;

import com.ds.app.testing.AppTesting;
import com.ds.http.utils.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norrenia.cms.entity.ComponentsBaseBean;
import com.norrenia.modulecommon.cms.model.ComponentsPostData;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmsComponentsRepoTest {

    @Test
    public void collectsTheIdsAndWritesTheComponentsBackOntoTheSameEntries() {
        AppTesting.useServer();
        List<ContentCmsEntry> entries = GsonUtils.getGson().fromJson("[{type:'video',fields:{video_id:201}},"
                + "{type:'live',fields:{live_id:601}},{type:'special',fields:{banner_id:301,special_id:401}},"
                + "{type:'pictureset',fields:{pictureset_id:501}},"
                + "{type:'interaction',fields:{type:'special',banner_id:301,interaction_id:401}},"
                + "{type:'audio',fields:{audio_id:701}},{type:'default',fields:{},body_components:{videos:[202,201]}},"
                + "{type:'video'}, {type:'pictureset',fields:{}}, {type:'pictureset',fields:{title:'图集'}}]", new TypeToken<List<ContentCmsEntry>>() {}.getType());
        // The expected ids trace from the entries. Video 201 comes from entry 0, and 202 from the
        // default body [202, 201], where the second 201 adds nothing. Banner 301 and id 401 appear
        // twice, from the special entry and the interaction entry. Entry 7 has no fields and
        // entries 8 and 9 have no pictureset_id, so they add nothing.
        ComponentsPostData data = CmsComponentsRepo.makeComponentPostData(entries);
        // Joining the six lists' printed forms into one string lets a single assertion check the
        // order and count of every kind.
        assertEquals("[201, 202][601][301, 301][401, 401][501][701]", "" + data.getVideos() + data.getLives()
                + data.getPictures() + data.getSpecials() + data.getPicturesets() + data.getAudios());

        List<ComponentsBaseBean> answer = new ArrayList<>();
        // The answer is delivered off the main thread and posted back, so waitFor idles the main
        // looper until the first emission is in. Only that first bean is used.
        CmsComponentsRepo.getComponents(entries).subscribe(answer::add);
        AppTesting.waitFor(() -> !answer.isEmpty());
        // The beans are written onto the same entry objects in place, which is why the assertions
        // below read the original list.
        CmsComponentsRepo.setComponentDataToContent(answer.get(0), entries);
        String server = AppTesting.serverUrl();
        assertEquals("125 " + server + "/video/201.mp4", field(entries, 0, "video_duration") + " " + field(entries, 0, "video_url"));
        // Index 2 is the special entry and index 4 is the interaction entry of type special. Both
        // carry banner 301 and id 401, so both get the same picture and content title.
        for (int special : new int[]{2, 4}) {
            assertEquals(server + "/img/301.png 运动会首日赛况", field(entries, special, "special_pic_url") + " " + field(entries, special, "content_cms_entries"));
        }
        assertEquals("2", field(entries, 3, "pictureset_size"));
        // a default entry gets its first body video's duration only; entries without fields nothing
        assertEquals("90 null 0 0", field(entries, 6, "video_duration") + " " + field(entries, 6, "video_url") + " "
                + field(entries, 7, "video_duration") + " " + field(entries, 8, "pictureset_size"));
    }

    /** The entry's value of key as text; of a list, its first entry's title. */
    private static String field(List<ContentCmsEntry> entries, int index, String key) {
        // The entry is turned back into a JSON tree, so a key the entry lacks gives null. For
        // example, entry 6 has no video_url, and concatenation prints it as "null".
        JsonElement value = GsonUtils.getGson().toJsonTree(entries.get(index)).getAsJsonObject().get(key);
        // A number comes out as its text, for example 125. For an array, only the first element's
        // title is read.
        return value == null ? null : value.isJsonArray() ? value.getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString() : value.getAsString();
    }
}
