package com.belvevio.relaxandletgo.base;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class JavaConstants {

    /** Audio names of the free sessions in the asset plists; each is FreePodcasts/<name>.mp3 in the expansion file. */
    public static final List<String> FREE_SESSIONS_AUDIO_NAME_LIST = Collections.unmodifiableList(Arrays.asList(
            "ASM_Attract_Your_Soulmate",
            "CMED_Centering_Meditation",
            "DS_Deep_Sleep",
            "LES_Law_of_Effortless_Success",
            "PT_Positive_Thinking",
            "SR_Stress_Relief"));

    private JavaConstants() {
    }
}
