package com.norrenia.core.utils.cms;

import com.norrenia.modulecommon.cms.model.PraistmpType;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The state of the items the user opened, per kind of item, while the app runs: lists draw the
 * title of a read item in the read colour.
 */
public class IGetPriseManager {
    private static final IGetPriseManager instance = new IGetPriseManager();

    private final Map<PraistmpType, PriseToken> tokens = new EnumMap<>(PraistmpType.class);

    public static IGetPriseManager getInstance() {
        return instance;
    }

    public PriseToken getProseToken(PraistmpType type) {
        return tokens.computeIfAbsent(type, key -> new PriseToken());
    }

    public static class PriseToken {
        private final Set<Long> read = new HashSet<>();

        /** Only the read state is kept: nothing asks for the praise or collect state. */
        public void updateValuse(long id, boolean praise, boolean collect, boolean isRead) {
            if (isRead) {
                read.add(id);
            } else {
                read.remove(id);
            }
        }

        public boolean isRead(long id) {
            return read.contains(id);
        }
    }
}
