/*
 * Gathers the ids of media that CMS content entries point to, fetches the matching component
 * records in one request, and writes those records back onto the entries. makeComponentPostData
 * walks the entries and sorts each id by entry type into the video, live, picture, special,
 * pictureset or audio lists of a ComponentsPostData. getComponents sends that payload through
 * CmsApi with Transformer's scheduler switch. setComponentDataToContent then walks the entries
 * again against the returned ComponentsBaseBean, matching by id and setting durations, URLs,
 * nested entries or picture counts. Both passes read the same field keys for each type, so they
 * should be given the same entry list.
 */
package com.norrenia.cms.repo;

import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.entity.ComponentsBaseBean;
import com.norrenia.cms.entity.PicturesetsBean;
import com.norrenia.cms.entity.SpecialsBaseBean;
import com.norrenia.cms.entity.VideoContent;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.modulecommon.cms.model.ComponentsPostData;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.ds.http.interceptor.Transformer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Only static methods and no state, so it is used without an instance.
 */
public class CmsComponentsRepo {

    /**
     * The payload is built on the calling thread before the call; only the request returned by
     * CmsApi goes through the scheduler switch.
     */
    public static Observable<ComponentsBaseBean> getComponents(List<ContentCmsEntry> contentCmsEntries) {
        ComponentsPostData data = makeComponentPostData(contentCmsEntries);
        return CmsApi.getInstance().getComponents(data).compose(Transformer.switchSchedulers());
    }

    /**
     * Entries with no fields map are skipped, and types other than the seven listed pass through
     * the switch without effect. Each id must be stored as a Double, or the cast throws
     * ClassCastException, and it is truncated to long, so 1234.0 becomes 1234. A null list throws
     * at the loop, and a null type throws NullPointerException in the String switch.
     */
    public static ComponentsPostData makeComponentPostData(List<ContentCmsEntry> contentCmsEntries) {
        ComponentsPostData data = new ComponentsPostData();
        for (ContentCmsEntry item : contentCmsEntries) {
            Map<String, Object> fields = item.getFieldsMap();
            if (fields == null) {
                continue;
            }
            switch (item.getType()) {
                case "video":
                    if (fields.get("video_id") != null) {
                        double id = (double) fields.get("video_id");
                        data.getVideos().add((long) id);
                    }
                    break;
                case "live":
                    if (fields.get("live_id") != null) {
                        double id = (double) fields.get("live_id");
                        data.getLives().add((long) id);
                    }
                    break;
                // A special adds up to two ids: its banner to the picture list and its own id to
                // the special list. Either one may be missing.
                case "special":
                    if (fields.get("banner_id") != null) {
                        double banner_id = (double) fields.get("banner_id");
                        data.getPictures().add((long) banner_id);
                    }
                    if (fields.get("special_id") != null) {
                        double special_id = (double) fields.get("special_id");
                        data.getSpecials().add((long) special_id);
                    }
                    break;
                case "pictureset":
                    if (fields.get("pictureset_id") != null) {
                        double id = (double) fields.get("pictureset_id");
                        data.getPicturesets().add((long) id);
                    }
                    break;
                case "interaction":
                    // Interactions only carry components when they wrap a special
                    if ("special".equals(fields.get("type"))) {
                        if (fields.get("banner_id") != null) {
                            double banner_id = (double) fields.get("banner_id");
                            data.getPictures().add((long) banner_id);
                        }
                        // The interaction's own id goes into the special list, so
                        // setComponentDataToContent later matches it against the returned
                        // specials.
                        if (fields.get("interaction_id") != null) {
                            double special_id = (double) fields.get("interaction_id");
                            data.getSpecials().add((long) special_id);
                        }
                    }
                    break;
                case "audio":
                    if (fields.get("audio_id") != null) {
                        double id = (double) fields.get("audio_id");
                        data.getAudios().add((long) id);
                    }
                    break;
                // Default entries carry no field ids. Only the first id in their body components'
                // video list is sent, so a body with several videos asks for just one.
                case "default":
                    if (item.getBodyComponents() != null && CollectionUtil.isValid(item.getBodyComponents().getVideos())) {
                        data.getVideos().add(item.getBodyComponents().getVideos().get(0));
                    }
                    break;
            }
        }
        return data;
    }

    /**
     * Each entry is matched against the response by id, and types not listed are left as they are.
     * Default entries are kept even with a null fields map because they are matched through their
     * body components. Every other type needs a non-empty fields map.
     */
    public static void setComponentDataToContent(ComponentsBaseBean componentData, List<ContentCmsEntry> contents) {
        for (ContentCmsEntry item : contents) {
            Map<String, Object> fields = item.getFieldsMap();
            if (!"default".equals(item.getType())) {
                if (fields == null || fields.isEmpty()) {
                    continue;
                }
            }
            switch (item.getType()) {
                case "video":
                    // The loop does not stop at a match, so if several returned videos share the
                    // id, the last one's duration and URL are kept.
                    for (VideoContent videoItem : componentData.getVideos()) {
                        if (fields.containsKey("video_id")) {
                            // Unboxes the Double and truncates it, so 56.0 becomes 56.
                            long id = (long) (double) fields.get("video_id");
                            if (id == videoItem.getId()) {
                                item.setVideoDuration(videoItem.getDuration());
                                item.setVideoUrl(videoItem.getVideoUrl());
                            }
                        }
                    }
                    break;
                case "interaction":
                    // Mirrors the request side: only special-typed interactions were requested,
                    // and their interaction_id was sent as a special id.
                    if ("special".equals(fields.get("type"))) {
                        if (fields.get("banner_id") != null) {
                            double banner_id = (double) fields.get("banner_id");
                            for (ContentCmsInfoEntry.GroupImgsBean pictureItem : componentData.getPictures()) {
                                if (pictureItem.getId() == (long) banner_id) {
                                    item.setSpecialPicUrl(pictureItem.getUrl());
                                    // Stops at the first picture whose id equals the banner id.
                                    break;
                                }
                            }
                        }

                        if (fields.get("interaction_id") != null) {
                            double special_id = (double) fields.get("interaction_id");
                            // Unlike the picture loop, this one does not stop at a match. The
                            // nested entries come from the first block of the last special with
                            // the id.
                            for (SpecialsBaseBean specialItem : componentData.getSpecials()) {
                                if (specialItem.getId() == (long) special_id) {
                                    if (CollectionUtil.isValid(specialItem.getBlocks())) {
                                        item.setContentCmsEntries(specialItem.getBlocks().get(0).getContents());
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "special":
                    if (fields.get("banner_id") != null) {
                        double banner_id = (double) fields.get("banner_id");
                        for (ContentCmsInfoEntry.GroupImgsBean pictureItem : componentData.getPictures()) {
                            if (pictureItem.getId() == (long) banner_id) {
                                item.setSpecialPicUrl(pictureItem.getUrl());
                                break;
                            }
                        }
                    }

                    if (fields.get("special_id") != null) {
                        double special_id = (double) fields.get("special_id");
                        for (SpecialsBaseBean specialItem : componentData.getSpecials()) {
                            if (specialItem.getId() == (long) special_id) {
                                if (CollectionUtil.isValid(specialItem.getBlocks())) {
                                    item.setContentCmsEntries(specialItem.getBlocks().get(0).getContents());
                                }
                            }
                        }
                    }
                    break;
                case "pictureset":
                    // Only the size of the set's picture list is stored on the entry, not the
                    // pictures themselves.
                    if (fields.get("pictureset_id") != null && componentData.getPicturesets() != null && !componentData.getPicturesets().isEmpty()) {
                        double pictureset_id = (double) fields.get("pictureset_id");
                        for (PicturesetsBean setBean : componentData.getPicturesets()) {
                            // The set id is promoted to double for the comparison, so an id of 7
                            // matches 7.0.
                            if (setBean.getId() == pictureset_id) {
                                item.setPicturesetSize(setBean.getPictures().size());

                            }
                        }
                    }
                    break;
                case "default":
                    // Uses the same first video id that makeComponentPostData sent, and sets only
                    // the duration, not the URL.
                    if (item.getBodyComponents() != null && CollectionUtil.isValid(item.getBodyComponents().getVideos())) {
                        long id = item.getBodyComponents().getVideos().get(0);
                        for (VideoContent videoContent : componentData.getVideos()) {
                            if (videoContent.getId() == id) {
                                item.setVideoDuration(videoContent.getDuration());
                            }
                        }
                    }
                    break;
            }
        }
    }
}
