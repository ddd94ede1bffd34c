/*
 * Builds a fixed in-memory catalog of 52 session packs. Each pack gets a category string, a
 * PascalCase name, a human-readable title, an items file name and three drawable resource ids. The
 * seven category strings are declared first, and every entry's first argument is one of them, so
 * grouping or filtering by category elsewhere depends on these exact spellings. The catalog lives
 * in a singleton object: the list is built once, on first access, and the same mutable ArrayList
 * instance is shared by every caller. Only the final entry also passes an integer and a list of
 * dotted identifier strings.
 */
package unnamed

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.SessionPack
import io.realm.RealmList

/**
 * As a Kotlin object this is initialized once, thread-safely by JVM class initialization, the
 * first time any member is read, and all properties below are then shared process-wide. Nothing
 * here is ever rebuilt or reset, so any runtime change to items persists until the process ends.
 */
object SessionPacks {
    /**
     * Category label of the nine entries at positions 9 to 17. These are the only entries whose
     * drawable names use word suffixes (tailore, recomended, player) instead of letter prefixes,
     * though the three ids still follow the same argument order. Declared as val, not const val,
     * so it is read through a getter and can't be an annotation argument.
     */
    val WEALTH_CATEGORY = "Wealth"
    /**
     * Category label of the nine entries at positions 42 to 50, the last full category block
     * before the single CoronaVirus entry. Comparisons against these labels are case-sensitive
     * String equality, so a value like "spirit" would match none of these entries.
     */
    val SPIRIT_CATEGORY = "Spirit"
    /**
     * Category label of the nine entries at positions 0 to 8, the first block in items, so an
     * unfiltered list shows these before any other category. The first of them supplies the
     * drawables that the final CoronaVirus entry reuses.
     */
    val MIND_CATEGORY = "Mind"
    /**
     * Category label of the six entries at positions 36 to 41, the smallest regular category. Like
     * the other labels it is a plain String, so a new category only needs a new constant plus
     * entries that pass it as their first argument.
     */
    val LIFESTYLE_CATEGORY = "Lifestyle"
    /**
     * Category label of the eleven entries at positions 25 to 35, the largest category. Its
     * entries use the same t_, r_ and p_ drawable name prefixes as the Mind, Career, Lifestyle and
     * Spirit blocks.
     */
    val HEALTH_CATEGORY = "Health"
    /**
     * Category label of the seven entries at positions 18 to 24, placed between the Wealth and
     * Health blocks. Their drawable names all follow the t_, r_ and p_ prefix pattern with a
     * shared stem per entry.
     */
    val CAREER_CATEGORY = "Career"
    /**
     * Category label of only the last entry, position 51. Note the capital V: the entry's own name
     * is "CoronavirusRelief" and its file is "coronavirus_items.plist", so code must compare
     * against this constant rather than rebuild the label from those strings. That entry reuses
     * the three drawables of the first Mind entry.
     */
    val CORONAVIRUS_CATEGORY = "CoronaVirus"
    /**
     * Arguments are positional, so a new pack must keep the same seven-argument order. Entries are
     * contiguous per category in the order Mind, Wealth, Career, Health, Lifestyle, Spirit,
     * CoronaVirus, 52 in total, which matters to any index-based access. For every entry but the
     * last, the file name is the lowercased second argument plus "_items.plist": "LearnFast" gives
     * "learnfast_items.plist". The last entry breaks that rule, so file names can't be derived
     * from names in general. Since items is a val, only the reference is fixed; add or remove
     * calls change the shared catalog.
     */
    val items = arrayListOf<SessionPack>(
        SessionPack(
            MIND_CATEGORY,
            "MindfulMeditation",
            "Guided Mindful Meditations",
            "mindfulmeditation_items.plist",
            R.drawable.t_guidedmindfulmeditations,
            R.drawable.r_guidedmindfulmeditations,
            R.drawable.p_guidedmindfulmeditations
        ),
        SessionPack(
            MIND_CATEGORY,
            "PositiveThinking",
            "Positive Thinking Hypnosis",
            "positivethinking_items.plist",
            R.drawable.t_positivethinking,
            R.drawable.r_positivethinking,
            R.drawable.p_positivethinking
        ),
        SessionPack(
            MIND_CATEGORY,
            "EnhancedDreamsHypnosis",
            "Enhance Your Dreams Hypnosis",
            "enhanceddreamshypnosis_items.plist",
            R.drawable.t_enhanceyourdreamshypnosis,
            R.drawable.r_enhanceyourdreamshypnosis,
            R.drawable.p_enhanceyourdreamshypnosis
        ),
        SessionPack(
            MIND_CATEGORY,
            "LearnFast",
            "Learn Fast with Hypnosis",
            "learnfast_items.plist",
            R.drawable.t_learnfastwithhypnosis,
            R.drawable.r_learnfastwithhypnosis,
            R.drawable.p_learnfastwithhypnosis
        ),
        SessionPack(
            MIND_CATEGORY,
            "MindfulMeditations2",
            "Mindful Meditations #2",
            "mindfulmeditations2_items.plist",
            R.drawable.t_mindfulmeditations_2,
            R.drawable.r_mindfulmeditations_2,
            R.drawable.p_mindfulmeditations_2
        ),
        SessionPack(
            MIND_CATEGORY,
            "LearnSelf",
            "Learn Self-Hypnosis",
            "learnself_items.plist",
            R.drawable.t_learnselfhypnosis,
            R.drawable.r_learnselfhypnosis,
            R.drawable.p_learnselfhypnosis
        ),
        SessionPack(
            MIND_CATEGORY,
            "BrainTraining",
            "Brain Training Hypnosis",
            "braintraining_items.plist",
            R.drawable.t_braintraininghypnosis,
            R.drawable.r_braintraininghypnosis,
            R.drawable.p_braintraininghypnosis
        ),
        SessionPack(
            MIND_CATEGORY,
            "SelfConfidence",
            "Cool Confidence Hypnosis",
            "selfconfidence_items.plist",
            R.drawable.t_coolconfidencehypnosis,
            R.drawable.r_coolconfidencehypnosis,
            R.drawable.p_coolconfidencehypnosis
        ),
        SessionPack(
            MIND_CATEGORY,
            "FullyFocused",
            "Fully Focused Hypnosis",
            "fullyfocused_items.plist",
            R.drawable.t_fullyfocusedhypnosis,
            R.drawable.r_fullyfocusedhypnosis,
            R.drawable.p_fullyfocusedhypnosis
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "Attraction",
            "Law of Attraction Mastery",
            "attraction_items.plist",
            R.drawable.lawof_attraction_mastery_tailore,
            R.drawable.lawof_attraction_mastery_recomended,
            R.drawable.lawof_attraction_mastery_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "ManifestMoney",
            "Manifest Money Meditation",
            "manifestmoney_items.plist",
            R.drawable.manifest_money_meditation_tailore,
            R.drawable.manifest_money_meditation_recomended,
            R.drawable.manifest_money_meditation_tailore_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "GoodLuck",
            "Good Luck Hypnosis",
            "goodluck_items.plist",
            R.drawable.good_luck_hypnosis_tailore,
            R.drawable.good_luck_hypnosis_recomended,
            R.drawable.good_luck_hypnosis_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "AdvancedLOA",
            "Advanced Law of Attraction",
            "advancedloa_items.plist",
            R.drawable.advanced_lawof_attraction_tailore,
            R.drawable.advanced_lawof_attraction_recomended,
            R.drawable.advanced_lawof_attraction_tailore_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "InDepthLaw",
            "Law of Attraction on Steroids",
            "indepthlaw_items.plist",
            R.drawable.lawof_attractionon_steroids_tailore,
            R.drawable.lawof_attractionon_steroids_recomended,
            R.drawable.lawof_attractionon_steroids_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "MillionaireMindset",
            "Millionaire Mindset Hypnosis",
            "millionairemindset_items.plist",
            R.drawable.millionaire_mindset_hypnosis_tailore,
            R.drawable.millionaire_mindset_hypnosis_recomended,
            R.drawable.millionaire_mindset_hypnosis_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "LifeSuccess",
            "Life Success Hypnosis",
            "lifesuccess_items.plist",
            R.drawable.life_success_hypnosis_tailore,
            R.drawable.life_success_hypnosis_recomended,
            R.drawable.life_success_hypnosis_tailore_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "LawOfAttraction4",
            "Ultimate Law of Attraction",
            "lawofattraction4_items.plist",
            R.drawable.ultimate_lawof_attraction_tailore,
            R.drawable.ultimate_lawof_attraction_recomended,
            R.drawable.ultimate_lawof_attraction_player
        ),
        SessionPack(
            WEALTH_CATEGORY,
            "AttractAbundance",
            "Attract Abundance Hypnosis",
            "attractabundance_items.plist",
            R.drawable.attract_abundance_hypnosis_tailore,
            R.drawable.attract_abundance_hypnosis_recomended,
            R.drawable.attract_abundance_hypnosis_tailore_player
        ),

        // Career Category

        SessionPack(
            CAREER_CATEGORY,
            "BusinessSuccess",
            "Success in Business Hypnosis",
            "businesssuccess_items.plist",
            R.drawable.t_successinbusinesshypnosis,
            R.drawable.r_successinbusinesshypnosis,
            R.drawable.p_successinbusinesshypnosis
        ),
        SessionPack(
            CAREER_CATEGORY,
            "Motivation",
            "Extreme Motivation Hypnosis",
            "motivation_items.plist",
            R.drawable.t_extrememotivationhypnosis,
            R.drawable.r_extrememotivationhypnosis,
            R.drawable.p_extrememotivationhypnosis
        ),
        SessionPack(
            CAREER_CATEGORY,
            "PublicSpeaker",
            "Public Speaker Hypnosis",
            "publicspeaker_items.plist",
            R.drawable.t_publicspeakerhypnosis,
            R.drawable.r_publicspeakerhypnosis,
            R.drawable.p_publicspeakerhypnosis
        ),
        SessionPack(
            CAREER_CATEGORY,
            "SuccessfulSales",
            "Successful Sales Hypnosis",
            "successfulsales_items.plist",
            R.drawable.t_successfulsaleshypnosis,
            R.drawable.r_successfulsaleshypnosis,
            R.drawable.p_successfulsaleshypnosis
        ),
        SessionPack(
            CAREER_CATEGORY,
            "PowerfulProductivity",
            "Powerful Productivity Hypnosis",
            "powerfulproductivity_items.plist",
            R.drawable.t_powerfulproductivityhypnosis,
            R.drawable.r_powerfulproductivityhypnosis,
            R.drawable.p_powerfulproductivityhypnosis
        ),
        SessionPack(
            CAREER_CATEGORY,
            "EntrepreneurSuccess",
            "Entrepreneur Success Hypnosis",
            "entrepreneursuccess_items.plist",
            R.drawable.t_entrepreneursuccesshypnosis,
            R.drawable.r_entrepreneursuccesshypnosis,
            R.drawable.p_entrepreneursuccesshypnosis
        ),
        SessionPack(
            CAREER_CATEGORY,
            "AchieveGoals",
            "Goal Achievement Hypnosis",
            "achievegoals_items.plist",
            R.drawable.t_goalachievementhypnosis,
            R.drawable.r_goalachievementhypnosis,
            R.drawable.p_goalachievementhypnosis
        ),

        // Health Category =====

        SessionPack(
            HEALTH_CATEGORY,
            "Affirmation",
            "Stress Relief Affirmations",
            "affirmation_items.plist",
            R.drawable.t_stressreliefaffirmations,
            R.drawable.r_stressreliefaffirmations,
            R.drawable.p_stressreliefaffirmations
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "SleepAndRelaxation",
            "Deep Sleep and Relaxation",
            "sleepandrelaxation_items.plist",
            R.drawable.t_deepsleepandrelaxation,
            R.drawable.r_deepsleepandrelaxation,
            R.drawable.p_deepsleepandrelaxation
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "WeightLoss",
            "Beach Body Hypnosis",
            "weightloss_items.plist",
            R.drawable.t_beachbodyhypnosis,
            R.drawable.r_beachbodyhypnosis,
            R.drawable.p_beachbodyhypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "StopSmoking",
            "Smoking Cessation Hypnosis",
            "stopsmoking_items.plist",
            R.drawable.t_smokingcessationhypnosis,
            R.drawable.r_smokingcessationhypnosis,
            R.drawable.p_smokingcessationhypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "AthleticImprovement",
            "Activate Fitness Hypnosis",
            "athleticimprovement_items.plist",
            R.drawable.t_activatefitnesshypnosis,
            R.drawable.t_activatefitnesshypnosis,
            R.drawable.p_activatefitnesshypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "Energy",
            "Instant Energy Boost Hypnosis",
            "energy_items.plist",
            R.drawable.t_instantenergyboosthypnosis,
            R.drawable.r_instantenergyboosthypnosis,
            R.drawable.p_instantenergyboosthypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "HealingHypnosis",
            "Healthy Healing Hypnosis",
            "healinghypnosis_items.plist",
            R.drawable.t_healthyhealinghypnosis,
            R.drawable.r_healthyhealinghypnosis,
            R.drawable.p_healthyhealinghypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "AntiAnxiety",
            "Anti-Anxiety Hypnosis",
            "antianxiety_items.plist",
            R.drawable.t_antianxietyhypnosis,
            R.drawable.r_antianxietyhypnosis,
            R.drawable.p_antianxietyhypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "StressRelief",
            "Stress Relieving Hypnosis",
            "stressrelief_items.plist",
            R.drawable.t_stressrelievinghypnosis,
            R.drawable.r_stressrelievinghypnosis,
            R.drawable.p_stressrelievinghypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "SleepSoundly",
            "Sleep Soundly Hypnosis",
            "sleepsoundly_items.plist",
            R.drawable.t_sleepsoundlyhypnosis,
            R.drawable.r_sleepsoundlyhypnosis,
            R.drawable.p_sleepsoundlyhypnosis
        ),
        SessionPack(
            HEALTH_CATEGORY,
            "QuitAlcohol",
            "Quit Drinking Alcohol",
            "quitalcohol_items.plist",
            R.drawable.t_instantenergyboosthypnosis,
            R.drawable.r_instantenergyboosthypnosis,
            R.drawable.p_instantenergyboosthypnosis
        ),

        // Lifestyle

        SessionPack(
            LIFESTYLE_CATEGORY,
            "AttractYourSoulmate",
            "Attract Love and Relationships",
            "attractyoursoulmate_items.plist",
            R.drawable.t_attractloveandrelationships,
            R.drawable.r_attractloveandrelationships,
            R.drawable.p_attractloveandrelationships
        ),
        SessionPack(
            LIFESTYLE_CATEGORY,
            "SexualDesireForMen",
            "Activate Sexual Desire for Men",
            "sexualdesireformen_items.plist",
            R.drawable.t_activatesexualdesireformen,
            R.drawable.r_activatesexualdesireformen,
            R.drawable.p_activatesexualdesireformen
        ),
        SessionPack(
            LIFESTYLE_CATEGORY,
            "SexualEnergyForWomen",
            "Awaken Sexual Energy for Women",
            "sexualenergyforwomen_items.plist",
            R.drawable.t_awakensexualenergyforwomen,
            R.drawable.r_awakensexualenergyforwomen,
            R.drawable.p_awakensexualenergyforwomen
        ),
        SessionPack(
            LIFESTYLE_CATEGORY,
            "EnjoyLife",
            "Enjoy Life Hypnosis",
            "enjoylife_items.plist",
            R.drawable.t_enjoylifehypnosis,
            R.drawable.r_enjoylifehypnosis,
            R.drawable.p_enjoylifehypnosis
        ),
        SessionPack(
            LIFESTYLE_CATEGORY,
            "SelfEsteem",
            "High Self-Esteem Hypnosis",
            "selfesteem_items.plist",
            R.drawable.t_highselfesteemhypnosis,
            R.drawable.r_highselfesteemhypnosis,
            R.drawable.p_highselfesteemhypnosis
        ),
        SessionPack(
            LIFESTYLE_CATEGORY,
            "PersonalGrowth",
            "Personal Growth Hypnosis",
            "personalgrowth_items.plist",
            R.drawable.t_personalgrowthhypnosis,
            R.drawable.r_personalgrowthhypnosis,
            R.drawable.p_personalgrowthhypnosis
        ),

        // Spirit

        SessionPack(
            SPIRIT_CATEGORY,
            "InnerPeace",
            "Hypnosis for Inner Peace",
            "innerpeace_items.plist",
            R.drawable.t_hypnosisforinnerpeace,
            R.drawable.r_hypnosisforinnerpeace,
            R.drawable.p_hypnosisforinnerpeace
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "PsychicPower",
            "Psychic Power Hypnosis",
            "psychicpower_items.plist",
            R.drawable.t_psychicpowerhypnosis,
            R.drawable.r_psychicpowerhypnosis,
            R.drawable.p_psychicpowerhypnosis
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "AwakenYourpirituality",
            "Awaken Your Spirituality",
            "awakenyourpirituality_items.plist",
            R.drawable.t_awakenyourspirituality,
            R.drawable.r_awakenyourspirituality,
            R.drawable.p_awakenyourspirituality
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "ChakraBalance",
            "Balance Chakras Hypnosis",
            "chakrabalance_items.plist",
            R.drawable.t_balancechakrashypnosis,
            R.drawable.r_balancechakrashypnosis,
            R.drawable.p_balancechakrashypnosis
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "UnlockCreativity",
            "Unlock Your Creativity",
            "unlockcreativity_items.plist",
            R.drawable.t_unlockyourcreativity,
            R.drawable.r_unlockyourcreativity,
            R.drawable.p_unlockyourcreativity
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "EmotionalIntelligence",
            "Master Your Emotional Self",
            "emotionalintelligence_items.plist",
            R.drawable.t_masteryouremotionalself,
            R.drawable.r_masteryouremotionalself,
            R.drawable.p_masteryouremotionalself
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "PositiveVibrations",
            "Positive Vibrations Hypnosis",
            "positivevibrations_items.plist",
            R.drawable.t_positivevibrationshypnosis,
            R.drawable.r_positivevibrationshypnosis,
            R.drawable.p_positivevibrationshypnosis
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "HypnosisforHappiness",
            "Hypnosis for Happiness",
            "hypnosisforhappiness_items.plist",
            R.drawable.t_hypnosisforhappiness,
            R.drawable.r_hypnosisforhappiness,
            R.drawable.p_hypnosisforhappiness
        ),
        SessionPack(
            SPIRIT_CATEGORY,
            "AttitudeofGratitude",
            "Attitude of Gratitude Hypnosis",
            "attitudeofgratitude_items.plist",
            R.drawable.t_attitudeofgratitudehypnosis,
            R.drawable.r_attitudeofgratitudehypnosis,
            R.drawable.p_attitudeofgratitudehypnosis
        ),

        SessionPack(
            CORONAVIRUS_CATEGORY,
            "CoronavirusRelief",
            "Free Hypnosis Sessions",
            "coronavirus_items.plist",
            R.drawable.t_guidedmindfulmeditations,
            R.drawable.r_guidedmindfulmeditations,
            R.drawable.p_guidedmindfulmeditations,
            0,
            RealmList<String>().apply {
                // These strings follow an extra integer argument, 0. The other 51 entries pass
                // neither trailing argument, so SessionPack must accept a form without them. The
                // no-argument RealmList constructor creates an unmanaged list, and apply returns
                // it after all twelve adds. RealmList keeps insertion order and duplicates, so
                // this first string is index 0.
                add("com.belvevio.healing.Strengthen_Your_Immune_System")
                // Shares its first two segments with the fifth string and differs only in the last
                // segment, so a prefix match on those two segments would select both.
                add("com.belvevio.stressRelief.first")
                // Index 2. Its last segment contains an underscore, as do several later strings,
                // so code splitting these values on dots must not also split on underscores.
                add("com.belvevio.attractAbundance.rfw_aab")
                // Index 3, and the only string with its particular first two segments. A lookup
                // keyed on the leading segments would find just this one.
                add("com.mindifi.affirmation.first")
                // Index 4, the second string under the same two leading segments as index 1. Only
                // the last segment tells them apart.
                add("com.belvevio.stressRelief.rfwm_sr")
                // Index 5. It opens a third distinct prefix group that reappears at indexes 9 and
                // 10, so strings of one prefix are not adjacent here.
                add("com.hypnocloudllc.mindfulmeditation.cm_mm")
                // Index 6. It shares its two leading segments with indexes 0 and 7, making three
                // strings in that group.
                add("com.belvevio.healing.Stay_Well")
                // Index 7, the last of the three strings that share the prefix of index 0. Its
                // final segment uses underscores between words.
                add("com.belvevio.healing.Positive_Thoughts_for_Wellness")
                // Index 8, with the same leading segments as index 2 but a different second
                // segment. Matching must therefore use the full string, not just the first
                // segment.
                add("com.belvevio.successInSales.br_sis")
                // Index 9, the second string with the prefix first seen at index 5. It is followed
                // directly by the third string of that group.
                add("com.hypnocloudllc.businesssuccess.yds_bs")
                // Index 10, the third and last string with that prefix, and the only one in it
                // whose last segment has no underscore.
                add("com.hypnocloudllc.attraction.first")
                // Last add, at index 11, so the finished list has size 12 when apply returns and
                // the whole list becomes the entry's final argument.
                add("com.belvevio.attractyoursoulmate.ays_ays")
            }
        )
    )
}
