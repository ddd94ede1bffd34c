/*
 * Builds the download URL for a session's MP3 from two separate lookups on the Session it is
 * given. getSessionAudioUrl turns the session's pack name into a remote folder name through a
 * fixed when table. It turns the session's feature id into a file name through a HashMap that is
 * filled on every call. It joins the base, folder and file with slashes, adds ".mp3", logs the
 * pieces through Timber and returns the string. Nothing here fetches audio or checks that the URL
 * exists. The companion holds no state that calls change, so the calls need no set order.
 */
package com.belvevio.relaxandletgo.network

import com.belvevio.relaxandletgo.model.Session
import timber.log.Timber

/**
 * Has no members of its own; everything sits in the companion object, so callers use
 * HyptalkNetworkManager.getSessionAudioUrl(...) without creating an instance.
 */
class HyptalkNetworkManager {

    /**
     * Companion members act like static members. awsAPI is evaluated once, when the companion is
     * first initialized, so setting the "audio.host" system property after that point does not
     * change the URLs built later.
     */
    companion object{
        /**
         * Base of every audio URL. It has no trailing slash because getSessionAudioUrl inserts the
         * "/" between base, folder and file. Ending this with "/" would put a double slash in each
         * URL. It is a setting: the system property "audio.host" when set, else this host.
         */
        val awsAPI: String = System.getProperty("audio.host", "https://audio-files.example")
        /**
         * A compile-time constant, inlined wherever it is used. In this file it only appears in a
         * debug log line and plays no part in the audio URL.
         */
        const val urlPrivacy: String = "https://www.sessions-app.example/privacy"
        /**
         * Its type is inferred as String. Like urlPrivacy, it is only logged here and has no
         * effect on the value that getSessionAudioUrl returns.
         */
        const val urlTos = "https://www.sessions-app.example/terms"

        fun getSessionAudioUrl(item: Session?): String {
            // Is null when the id is missing or is not an exact key in the table. A Kotlin string
            // template renders null as the text "null", so the URL then ends in "/null.mp3" and is
            // still returned.
            val postFix = postFixForMP3FileWith(item?.featureId)
            // Never null, because unknown or missing pack names fall back to "Empty Pack". That
            // fallback contains a space, and it goes into the URL unescaped.
            val folderName = remoteDictionaryNameForCurrentTarget(item?.sessionPackName)
            // No URL encoding is applied, so every character of the folder and file names lands in
            // the path exactly as stored. For example, a file name with "%20" keeps that text, and
            // a name with "+" keeps the plus sign.
            val audioUrl = "$awsAPI/$folderName/$postFix.mp3"


            // These logs run on every call. They include the privacy and terms constants, which
            // are unrelated to the result. Timber.d only writes output once a Tree has been
            // planted, so with no tree these calls produce nothing.
            Timber.d( "AWS_API: $awsAPI")
            Timber.d( "URL_PRIVACY: $urlPrivacy")
            Timber.d( "URL_TOS: $urlTos")

            // This logs the raw lookup result, so an unmatched feature id shows up here as "NAME:
            // null". That makes this line the quickest place to see why a URL ends in null.mp3.
            Timber.d("NAME: $postFix")
            Timber.d("FOLDER NAME: $folderName")
            Timber.d("AUDIO_URL: $audioUrl")

            // The result is returned even when one or both lookups fell back. The return type
            // gives no failure signal, so a caller can only spot a miss by the "Empty Pack" folder
            // or a "null.mp3" ending.
            return audioUrl
        }

        /**
         * Maps a session pack name to the folder name used in the audio URL. It returns a non-null
         * String in every case, using "Empty Pack" for null or unrecognised input.
         */
        private fun remoteDictionaryNameForCurrentTarget(name: String?): String {
            // This early return gives the same string as the else branch below. A null name and an
            // unknown name therefore produce identical folders and cannot be told apart
            // afterwards.
            if (name == null) {
                // This is the same folder text as the else branch. It contains a space, which ends
                // up unescaped in the URL built by getSessionAudioUrl.
                return "Empty Pack"
            }
            // The when compares with equals, so a match must be exact and case-sensitive. For
            // example, "SelfConfidence" gives "Confidence", while "selfconfidence" falls to "Empty
            // Pack". Several folders differ a lot from their keys: "SleepSoundly" gives "Sleep_2",
            // "AdvancedLOA" gives "Law_of_Attraction_2" and "InDepthLaw" gives
            // "Law_of_Attraction_3". Keys such as "AwakenYourpirituality" must be matched exactly
            // as spelled. Adding a pack needs a branch here, or its URLs go to "Empty Pack".
            return when (name) {
                "SleepAndRelaxation" -> "Sleep_and_Relaxation"
                "BrainTraining" -> "Brain_Training"
                "Motivation" -> "Motivation"
                "HypnosisforHappiness" -> "Be_Happy"
                "AntiAnxiety" -> "Anti-Anxiety"
                "SelfEsteem" -> "Self-Esteem"
                "LearnSelf" -> "Learn_Self-Hypnosis"
                "HealingHypnosis" -> "Healing"
                "LearnFast" -> "Learning_and_Memory"
                "PublicSpeaker" -> "Public_Speaker"
                "WeightLoss" -> "Weight_Loss"
                "StopSmoking" -> "Stop_Smoking"
                "QuitAlcohol" -> "Quit_Drinking_Alcohol"
                "GoodLuck" -> "Good_Luck"
                "SelfConfidence" -> "Confidence"
                "StressRelief" -> "Stress_Relief"
                "AchieveGoals" -> "Achieve_Goals"
                "AthleticImprovement" -> "Athletic_Improvement"
                "Energy" -> "Energy"
                "ChakraBalance" -> "Chakra_Balance"
                "SexualEnergyForWomen" -> "Awaken_Sexual_Energy_Women"
                "AttractAbundance" -> "Attract_Abundance"
                "Attraction" -> "Law_of_Attraction"
                "SleepSoundly" -> "Sleep_2"
                "EnhancedDreamsHypnosis" -> "Your_Dream_Life"
                "InDepthLaw" -> "Law_of_Attraction_3"
                "LawOfAttraction4" -> "Law_of_Attraction_4"
                "AdvancedLOA" -> "Law_of_Attraction_2"
                "PositiveThinking" -> "Positive_Thinking"
                "MillionaireMindset" -> "Millionaire_Mindset"
                "EntrepreneurSuccess" -> "Entrepreneur_Success"
                "SuccessfulSales" -> "Success_in_Sales"
                "BusinessSuccess" -> "Business_Success"
                "MindfulMeditation" -> "Mindful_Meditation"
                "FullyFocused" -> "Get_Focused"
                "AwakenYourpirituality" -> "Spirituality"
                "InnerPeace" -> "Inner_Peace"
                "EmotionalIntelligence" -> "Emotional_Intelligence"
                "CoronavirusRelief" -> "Coronavirus_Relief"
                "ManifestMoney" -> "Manifest_Money"
                "PsychicPower" -> "Psychic_Power"
                "PowerfulProductivity" -> "Productivity"
                "AttitudeofGratitude" -> "Gratitude"
                "PersonalGrowth" -> "Personal_Development"
                "UnlockCreativity" -> "Creativity"
                "PositiveVibrations" -> "Positive_Vibrations"
                "EnjoyLife" -> "Enjoy_Life"
                "AttractYourSoulmate" -> "Attract_Your_Soulmate"
                "MindfulMeditations2" -> "Mindful_Meditations_2"
                "SexualDesireForMen" -> "Activate_Sexual_Desire_Men"
                "Affirmation" -> "Affirmations"
                "LifeSuccess" -> "Life_Success"
                else -> "Empty Pack"
            }
        }

        // Maps a product id to the name of its MP3 file, or null if unknown
        private fun postFixForMP3FileWith(productId: String?): String? {
            // A new HashMap is allocated and filled with every entry on each call, then queried
            // once at the end of the method. Nothing is cached between calls. Values are file
            // names without the ".mp3" suffix, which getSessionAudioUrl appends. If a key were
            // assigned twice, the later assignment would replace the earlier one.
            val postFix = HashMap<String, String>()
            //WEIGHT LOSS

            postFix["com.hypnocloudllc.weightloss.thl_transition"] = "THL_Transition_to_a_Healthy_Lifestyle"
            // Keys are full product ids compared exactly, case included. The prefix
            // (com.hypnocloudllc, com.belvevio or com.mindifi) is part of what must match. The
            // comment headings only group entries for reading; the lookup ignores them.
            postFix["com.hypnocloudllc.weightloss.soda_say_no"] = "SODA_Say_No_To_Drinking_Soda"
            // Weight-loss entries pair a lowercase id suffix with a file name that starts with an
            // uppercase code, for example nmff_no_more giving NMFF_No_More_Fast_Food. The code in
            // the id and the code in the file name are independent strings, and only the exact id
            // matters.
            postFix["com.hypnocloudllc.weightloss.nmff_no_more"] = "NMFF_No_More_Fast_Food"
            postFix["com.hypnocloudllc.weightloss.mfi_minimize"] = "MFI_Minimize_Fat_Intake"
            postFix["com.hypnocloudllc.weightloss.lcd_low"] = "LCD_Low_Calorie_Diet_Success"
            postFix["com.hypnocloudllc.weightloss.lcb_achieve"] = "LCB_Achieve_A_Low_Carbohydrate_Diet"
            postFix["com.hypnocloudllc.weightloss.jf_end"] = "JF_End_Junk_Food_Cravings"
            postFix["com.hypnocloudllc.weightloss.hep_healthy"] = "HEP_Healthy_Eating_Path"
            postFix["com.hypnocloudllc.weightloss.bb_beach"] = "BB_Beach_Body_Hypnosis"
            postFix["com.hypnocloudllc.weightloss.app_apple"] = "APP_Apple_a_Day_for_Health"
            postFix["com.hypnocloudllc.weightloss.fb_flat_belly"] = "FB_Flat_Belly"
            // Most groups in this table hold one key beginning with "all" whose value is the
            // literal string "value". Looking up such an id yields a URL ending in "/value.mp3"
            // under the pack's folder, like any other entry.
            postFix["com.hypnocloudllc.weightloss.all"] = "value"
            postFix["com.hypnocloudllc.weightloss.siw"] = "SIW_Secrets_to_Your_Ideal_Weight"

            //Deep Sleep

            postFix["com.hypnocloudllc.deepsleep.cf_calm"] = "CF_Calm_and_Focused"
            // Many groups also have a key ending in ".first". The lookup treats it as an ordinary
            // key with no special meaning. Here it yields DS_Deep_Sleep.
            postFix["com.hypnocloudllc.deepsleep.first"] = "DS_Deep_Sleep"
            postFix["com.hypnocloudllc.deepsleep.apne_control"] = "APNE_Control_Sleep_Apnea"
            postFix["com.hypnocloudllc.deepsleep.dr_deep"] = "DR_Deep_Relaxation"
            postFix["com.hypnocloudllc.deepsleep.nap_hypnotic"] = "NAP_Hypnotic_Power_Nap"
            postFix["com.hypnocloudllc.deepsleep.lgd_let_go"] = "LGD_Let_Go_for_Relaxation"
            postFix["com.hypnocloudllc.deepsleep.lpm_live"] = "LPM_Live_Peacefully_in_the_Moment"
            postFix["com.hypnocloudllc.deepsleep.mc_mind"] = "MC_Mind_Clearing"
            postFix["com.hypnocloudllc.deepsleep.rs_restorative"] = "RS_Restorative_Sleep"
            postFix["com.hypnocloudllc.deepsleep.ssn_stop_snoring"] = "SSN_Stop_Snoring"
            // This key ends with the file name itself rather than a short code. It still has to be
            // matched in full, case included, like every other key.
            postFix["com.hypnocloudllc.deepsleep.GS_Go_to_Sleep"] = "GS_Go_to_Sleep"
            // The deep-sleep group's "all" key ends in "all1", not "all". A caller must pass
            // exactly this suffix to reach the entry.
            postFix["com.hypnocloudllc.deepsleep.all1"] = "value"

            //Affirmations

            postFix["com.mindifi.affirmation.all"] = "value"
            // These keys use the com.mindifi prefix. PT_Positive_Thinking is also the value for
            // com.belvevio.positiveThinking.first and com.belvevio.gratitude.pt_gr. The same file
            // name can therefore be reached from several ids, while the folder still depends only
            // on the pack name.
            postFix["com.mindifi.affirmation.first"] = "PT_Positive_Thinking"
            postFix["com.mindifi.affirmation.wiaf_wisdom"] = "WIAF_Wisdom_Affirmations"
            postFix["com.mindifi.affirmation.sdaf_selfdiscipline"] = "SDAF_Self_Discipline_Affirmations"
            postFix["com.mindifi.affirmation.mgaf_magic"] = "MGAF_Magic_Gratitude_Affirmations"
            postFix["com.mindifi.affirmation.slaf_self"] = "SLAF_Self_Love_Affirmations"
            postFix["com.mindifi.affirmation.apaf_relieve"] = "APAF_Relieve_Aches_and_Pains_Affirmations"
            postFix["com.mindifi.affirmation.alaf_accelerated"] = "ALAF_Accelerated_Learning_Affirmations"
            postFix["com.mindifi.affirmation.bpaf_be"] = "BPAF_Be_Present_Affirmations"
            postFix["com.mindifi.affirmation.beaf_boost"] = "BEAF_Boost_Energy_Affirmations"
            postFix["com.mindifi.affirmation.seaf_selfesteem"] = "SEAF_Self_Esteem_Affirmations"
            postFix["com.mindifi.affirmation.dbaf_dream"] = "DBAF_Dream_Body_Affirmations"
            postFix["com.mindifi.affirmation.fcaf_extreme"] = "FCAF_Extreme_Focus_and_Concentration_Affirmations"
            postFix["com.mindifi.affirmation.fpaf_fun"] = "FPAF_Fun_and_Passion_Affirmations"
            // The key segment "maaf" and the file code "MAFF" differ. The file name is taken
            // verbatim, and the same value is also reached from
            // com.belvevio.millionaireMindset.mma_mm.
            postFix["com.mindifi.affirmation.maaf_millionaire"] = "MAFF_Millionaire_Mind_Affirmations"
            // The "+" in this file name reaches the URL path unchanged, because getSessionAudioUrl
            // does no escaping.
            postFix["com.mindifi.affirmation.paaf_positive"] = "PAAF_Positive+Attitude_Affirmations"
            postFix["com.mindifi.affirmation.rfaf_release"] = "RFAF_Release_Fear_Affirmations"

            //ATTRACTION

            postFix["com.hypnocloudllc.attraction.all"] = "value"
            // This entry shares MI_Mind_of_a_Millionaire with
            // com.belvevio.millionaireMindset.first. Two different ids can lead to the same file
            // name, even though their folders differ by pack.
            postFix["com.hypnocloudllc.attraction.first"] = "MI_Mind_of_a_Millionaire"
            postFix["com.hypnocloudllc.attraction.absolute_freedom"] = "RAF_Create_the_Reality_of_Absolute_Freedom"
            postFix["com.hypnocloudllc.attraction.attitude_of_abundance"] = "AB_Attitude_of_Abundance"
            postFix["com.hypnocloudllc.attraction.effortless_success"] = "LES_Law_of_Effortless_Success"
            postFix["com.hypnocloudllc.attraction.lifestyle_you_deserve"] = "LIFE_Unlock_the_Lifestyle_You_Deserve"
            postFix["com.hypnocloudllc.attraction.attract_employment"] = "AE_Attract_Employment"
            postFix["com.hypnocloudllc.attraction.attract_friendship"] = "AF_Attract_Friendship"
            postFix["com.hypnocloudllc.attraction.magnetic_money"] = "IMM_I_am_Magnetic_Money"
            postFix["com.hypnocloudllc.attraction.magnetic_relationship"] = "IAM_I_am_Magnetic_Relationships"
            postFix["com.hypnocloudllc.attraction.sexual_attraction"] = "LSA_Law_of_Sexual_Attraction"
            postFix["com.hypnocloudllc.attraction.attract_your_soul_mate"] = "ASM_Attract_Your_Soulmate"


            //sexualdesiremen

            postFix["com.hypnocloudllc.sexualdesiremen.all_pr"] = "value"
            // This id uses the com.belvevio prefix while its neighbours use com.hypnocloudllc.
            // Since matching is exact, only an id spelled with this prefix finds the entry. It
            // shares its file with the amazing_sexual_orgasm id below.
            postFix["com.belvevio.sexualdesiremen.increase_male_libido"] = "ASO_Amazing_Sexual_Orgasm"
            // These entries use the com.hypnocloudllc prefix, unlike the increase_male_libido
            // entry just above. A caller must pass the prefix that matches each specific key.
            postFix["com.hypnocloudllc.sexualdesiremen.end_premature_ejaculation"] = "PME_End_Premature_Ejaculation"
            postFix["com.hypnocloudllc.sexualdesiremen.erection_tune_up"] = "ETU_Erection_Tune_Up"
            postFix["com.hypnocloudllc.sexualdesiremen.stay_harder_last_longer"] = "SHL_Stay_Harder_Last_Longer"
            postFix["com.hypnocloudllc.sexualdesiremen.amazing_sexual_orgasm"] = "ASO_Amazing_Sexual_Orgasm"
            postFix["com.hypnocloudllc.sexualdesiremen.SC_Sexually_Confident"] = "SC_Sexually_Confident"

            //Sexual Energy Women

            postFix["com.hypnocloudllc.sexualenergywomen.all_sefw"] = "value"
            // This id also uses the com.belvevio prefix while its neighbours use
            // com.hypnocloudllc. It resolves to the same file as cor_sefw.
            postFix["com.belvevio.sexualenergywomen.afse_sefw"] = "COR_Confidence_with_the_Opposite_Sex"
            // Both this id and com.belvevio.sexualenergywomen.afse_sefw give
            // COR_Confidence_with_the_Opposite_Sex. That file name is also reached from
            // com.belvevio.attractyoursoulmate.cos_ays.
            postFix["com.hypnocloudllc.sexualenergywomen.cor_sefw"] = "COR_Confidence_with_the_Opposite_Sex"
            postFix["com.hypnocloudllc.sexualenergywomen.ifl_sefw"] = "IFL_Increase_Female_Libido"
            postFix["com.hypnocloudllc.sexualenergywomen.lsa_sefw"] = "LSA_Law_of_Sexual_Attraction"
            postFix["com.hypnocloudllc.sexualenergywomen.ydw_sefw"] = "YDW_Sex_of_Your_Dreams_Women"
            postFix["com.hypnocloudllc.sexualenergywomen.SC_Sexually_Confident"] = "SC_Sexually_Confident"

            //Stop Smoking

            postFix["com.hypnocloudllc.sexualenergywomen.all_ss"] = "value"
            // The leading digits such as "02_" and "03_" are part of the stored file names. The
            // lookup does not sort or number anything, so the digits matter only as characters in
            // the URL.
            postFix["com.belvevio.stopsmoking.ss_free"] = "02_OSF_Smoking_Session_1"
            postFix["com.belvevio.stopsmoking.ss_second"] = "03_OSF_Smoking_Session_2"
            postFix["com.belvevio.stopsmoking.ss_reinforcement"] = "04_OSF_Smoking_Reinforcement"
            // This is the only stop-smoking entry whose file name has no numeric prefix. Its key
            // still follows the com.belvevio.stopsmoking pattern of the entries above.
            postFix["com.belvevio.stopsmoking.ss_freedom"] = "FS_Freedom_from_Smoking"

            //Business Success

            postFix["com.hypnocloudllc.businesssuccess.ati_bs"] = "ACE_Ace_That_Interview"
            // The business-success ids use suffixes such as _bs. The file codes (ACE, ACU, BAE and
            // so on) do not follow the id letters, so an entry cannot be derived from its key.
            postFix["com.hypnocloudllc.businesssuccess.all_bs"] = "value"
            postFix["com.hypnocloudllc.businesssuccess.anc_bs"] = "ACU_Attract_Customers_Unconsciously"
            postFix["com.hypnocloudllc.businesssuccess.bae_bs"] = "BAE_Become_an_Entrepreneur"
            postFix["com.hypnocloudllc.businesssuccess.dwyl_bs"] = "DWL_Discover_and_Do_What_You_Love"
            postFix["com.hypnocloudllc.businesssuccess.gmaw_bs"] = "GMW_Get_Incredibly_Motivated_At_Work"
            postFix["com.hypnocloudllc.businesssuccess.ip_bs"] = "IPR_Increase_Productivity"
            postFix["com.hypnocloudllc.businesssuccess.mc_bs"] = "MRKT_Power_Up_Your_Marketing_Confidence"
            postFix["com.hypnocloudllc.businesssuccess.ss_bs"] = "SSS_Sales_Success"
            postFix["com.hypnocloudllc.businesssuccess.syf_bs"] = "SYF_Sell_Yourself_First"
            // LIFE_Unlock_the_Lifestyle_You_Deserve is the value here, for the attraction
            // lifestyle id, for enjoyLife.lyd_el and for lifeSuccess.ulyd_ls. Changing that file
            // name means updating every one of these entries.
            postFix["com.hypnocloudllc.businesssuccess.utl_bs"] = "LIFE_Unlock_the_Lifestyle_You_Deserve"
            postFix["com.hypnocloudllc.businesssuccess.wah_bs"] = "WH_Work_from_Home"

            //Mindful Meditation

            postFix["com.hypnocloudllc.mindfulmeditation.all_mm"] = "value"
            // Mindful-meditation values have no uppercase code prefix. File names in this table
            // follow no single pattern, so each value must be copied exactly as the remote file is
            // named.
            postFix["com.hypnocloudllc.mindfulmeditation.avs_mm"] = "Advanced_Visualization_Skills"
            postFix["com.hypnocloudllc.mindfulmeditation.am_mm"] = "Alpha_Meditation"
            postFix["com.hypnocloudllc.mindfulmeditation.clb_mm"] = "Change_Limiting_Beliefs"
            postFix["com.hypnocloudllc.mindfulmeditation.cal_mm"] = "Creativity_and_Imagination"
            postFix["com.hypnocloudllc.mindfulmeditation.dm_mm"] = "Delta_Meditation"
            postFix["com.hypnocloudllc.mindfulmeditation.hsc_mm"] = "Higher_Self_Connection"
            postFix["com.hypnocloudllc.mindfulmeditation.ml_mm"] = "Manifest_Love"
            postFix["com.hypnocloudllc.mindfulmeditation.mw_mm"] = "Manifest_Wealth"
            postFix["com.hypnocloudllc.mindfulmeditation.sam_mm"] = "Self_Awareness_Meditation"
            postFix["com.hypnocloudllc.mindfulmeditation.tm_mm"] = "Theta_Meditation"

            //Manifest Money

            postFix["com.hypnocloudllc.manifestmoney.all_mmm"] = "value"
            // Two ids in this group map to FP_Financial_Prosperity (mmm_mmm and fp_mmm). Two more
            // map to IMM_I_am_Magnetic_Money (ma_mmm and iam_mmm).
            postFix["com.hypnocloudllc.manifestmoney.mmm_mmm"] = "FP_Financial_Prosperity"
            postFix["com.hypnocloudllc.manifestmoney.ma_mmm"] = "IMM_I_am_Magnetic_Money"
            postFix["com.hypnocloudllc.manifestmoney.mie_mmm"] = "ME_Money_is_Energy"
            // This entry repeats the value of mmm_mmm. Both ids lead to the same file in whichever
            // folder the session's pack name selects.
            postFix["com.hypnocloudllc.manifestmoney.fp_mmm"] = "FP_Financial_Prosperity"
            postFix["com.hypnocloudllc.manifestmoney.iam_mmm"] = "IMM_I_am_Magnetic_Money"
            postFix["com.hypnocloudllc.manifestmoney.lg_mmm"] = "MLB_Let_Go_of_Limiting_Beliefs_about_Money"
            postFix["com.hypnocloudllc.manifestmoney.mas_mmm"] = "MAS_My_Abundant_Self"
            postFix["com.hypnocloudllc.manifestmoney.ca_mmm"] = "MCA_Confidently_Abundant"

            //Attract your soulmate

            postFix["com.belvevio.attractyoursoulmate.all_ays"] = "value"
            // The attract-your-soulmate keys use the com.belvevio prefix, while the sexual-energy
            // keys above use com.hypnocloudllc for the same COR file name.
            postFix["com.belvevio.attractyoursoulmate.cos_ays"] = "COR_Confidence_with_the_Opposite_Sex"
            postFix["com.belvevio.attractyoursoulmate.chr_ays"] = "CHR_Create_a_Healthy_Relationship"
            postFix["com.belvevio.attractyoursoulmate.eoa_ays"] = "EMO_Emotionally_Open_and_Available"
            postFix["com.belvevio.attractyoursoulmate.dbw_ays"] = "DW_Date_Beautiful_Women"
            postFix["com.belvevio.attractyoursoulmate.dhm_ays"] = "DM_Date_Successful_Handsome_Men"
            postFix["com.belvevio.attractyoursoulmate.goye_ays"] = "EX_Get_Over_Your_Ex"
            postFix["com.belvevio.attractyoursoulmate.fc_ays"] = "FCD_Flirting_Confidence"
            postFix["com.belvevio.attractyoursoulmate.imr_ays"] = "IAM_I_am_Magnetic_Relationships"
            postFix["com.belvevio.attractyoursoulmate.cwwr_ays"] = "WWR_Create_Win_Win_Relationships"

            //Positive thinking

            postFix["com.belvevio.positiveThinking.all_pt"] = "value"
            // The segment "positiveThinking" is in camelCase. Since keys are compared with case,
            // an id spelled "positivethinking" would miss and give null.
            postFix["com.belvevio.positiveThinking.first"] = "PT_Positive_Thinking"
            postFix["com.belvevio.positiveThinking.masterThoughtControl_pt"] = "Master_Thought_Control"
            postFix["com.belvevio.positiveThinking.improveConcentration_pt"] = "IC_Improve_Concentration"
            postFix["com.belvevio.positiveThinking.stopNegativeSelfTalk_pt"] = "SNT_Stop_Negative_Self_Talk"
            postFix["com.belvevio.positiveThinking.selfDisciplineAffirmations_pt"] = "SDAF_Self_Discipline_Affirmations"
            postFix["com.belvevio.positiveThinking.learningToMakeDecisions_pt"] = "LMD_Learning_to_Make_Decisions"
            postFix["com.belvevio.positiveThinking.changeNegativeBeliefs_pt"] = "CNB_Changing_Negative_Beliefs"
            postFix["com.belvevio.positiveThinking.extremeFocusConcentration_pt"] = "FCAF_Extreme_Focus_and_Concentration_Affirmations"
            postFix["com.belvevio.positiveThinking.calmAndFocused_pt"] = "CF_Calm_and_Focused"
            postFix["com.belvevio.positiveThinking.stayFocused_pt"] = "SF_Stay_Focused"
            postFix["com.belvevio.positiveThinking.innerWisdomAffirmations_pt"] = "WIAF_Wisdom_Affirmations"

            // Good luck

            postFix["com.belvevio.goodLuck.all_gl"] = "value"
            // The goodLuck ".first" id points to a file numbered 14. The numbers in these file
            // names do not follow the order of the entries, and nothing in the lookup depends on
            // that order.
            postFix["com.belvevio.goodLuck.first"] = "14_LU_Morning_Luck_Meditation"
            postFix["com.belvevio.goodLuck.rfl_gl"] = "03_LU_Ready_for_Luck_Session"
            postFix["com.belvevio.goodLuck.ma_gl"] = "04_LU_Mental_Alertness"
            postFix["com.belvevio.goodLuck.gen_gl"] = "05_LU_Generosity"
            postFix["com.belvevio.goodLuck.vyd_gl"] = "06_LU_Desire"
            postFix["com.belvevio.goodLuck.int_gl"] = "08_LU_Intuition"
            postFix["com.belvevio.goodLuck.rf_gl"] = "10_LU_Reframing"
            postFix["com.belvevio.goodLuck.la_gl"] = "12_LU_Luck_Anchor"

            //Psychic Power

            postFix["com.belvevio.pychicPower.all_pp"] = "value"
            // This pack segment is spelled "pychicPower", and ids must use that exact spelling.
            // The msg_pp id here and the mysg_pp id below give the same file name.
            postFix["com.belvevio.pychicPower.msg_pp"] = "07_PSY_Meeting_Your_Spirit_Guides_Hypnosis_Session"
            postFix["com.belvevio.pychicPower.first"] = "09_PSY_Developing_Intuition_Hypnosis_Session"
            postFix["com.belvevio.pychicPower.wl_pp"] = "03_PSY_White_Light_Hypnosis_Session"
            postFix["com.belvevio.pychicPower.cb_pp"] = "05_PSY_Chakra_Balancing_Hypnosis_Session"
            // This duplicates the file name of msg_pp above. Either id produces an identical URL
            // when the pack names match.
            postFix["com.belvevio.pychicPower.mysg_pp"] = "07_PSY_Meeting_Your_Spirit_Guides_Hypnosis_Session"
            postFix["com.belvevio.pychicPower.rh_pp"] = "11_PSY_Remote_Healing_Hypnosis_Session"
            postFix["com.belvevio.pychicPower.at_pp"] = "13_PSY_Astral_Traveling_Hypnosis_Session"

            //Awaken your spirituality

            postFix["com.belvevio.awakenYourpirituality.all_ays"] = "value"
            // The ".first" id and cyhs_ays both give EPS_CHS_Connect_to_Your_Higher_Self, which is
            // also reached from lawOfAttraction4.cyhs_loa4.
            postFix["com.belvevio.awakenYourpirituality.first"] = "EPS_CHS_Connect_to_Your_Higher_Self"
            postFix["com.belvevio.awakenYourpirituality.cyhs_ays"] = "EPS_CHS_Connect_to_Your_Higher_Self"
            postFix["com.belvevio.awakenYourpirituality.ahp_ays"] = "AURA_Aura_Healing_Power"
            postFix["com.belvevio.awakenYourpirituality.ei_ays"] = "EI_Experiencing_Intuition"
            postFix["com.belvevio.awakenYourpirituality.lpg_ays"] = "LP_Life_Purpose_Guidance"
            postFix["com.belvevio.awakenYourpirituality.obj_ays"] = "OBJ_Out_Of_Body_Journey"
            postFix["com.belvevio.awakenYourpirituality.plr_ays"] = "PLR_Past_Life_Regression"
            postFix["com.belvevio.awakenYourpirituality.se_ays"] = "PTE_The_Path_to_Spiritual_Enlightenment"
            postFix["com.belvevio.awakenYourpirituality.tsw_ays"] = "TSW_Trusting_the_Spirit_Within"
            postFix["com.belvevio.awakenYourpirituality.cm_ays"] = "CMED_Centering_Meditation"
            postFix["com.belvevio.awakenYourpirituality.isg_ays"] = "ISG_Invite_Spiritual_Guidance"

            //Balance chakras

            postFix["com.belvevio.balanceChakras.all_bc"] = "value"
            // The chakra files carry numeric prefixes from 04 to 17. The ".first" id maps to
            // 17_CI_Chakra_Balancing, not to the lowest number.
            postFix["com.belvevio.balanceChakras.first"] = "17_CI_Chakra_Balancing"
            postFix["com.belvevio.balanceChakras.rc_bc"] = "04_CI_1st_Chakra_the_Root_Chakra"
            postFix["com.belvevio.balanceChakras.sc_bc"] = "06_CI_2nd_Chakra_the_Sacral_Chakra"
            postFix["com.belvevio.balanceChakras.spc_bc"] = "08_CI_3rd_Chakra_the_Solar_Plexus_Chakra"
            postFix["com.belvevio.balanceChakras.hc_bc"] = "10_CI_4th_Chakra_the_Heart_Chakra"
            postFix["com.belvevio.balanceChakras.tc_bc"] = "12_CI_5th_Charka_the_Throat_Chakra"
            // The id segment "3ec_bc" starts with a digit. Keys are plain strings, so this causes
            // no problem for the map or the lookup.
            postFix["com.belvevio.balanceChakras.3ec_bc"] = "14_CI_6th_Chakra_the_Brow_Chakra"
            postFix["com.belvevio.balanceChakras.cc_bc"] = "16_CI_7th_Chakra_the_Crown_Chakra"

            //Enjoy Life

            postFix["com.belvevio.enjoyLife.all_el"] = "value"
            // The enjoyLife entries mix short id codes, such as epp_el, with one key that spells
            // out the whole file name (LOTP_Life_of_the_Party).
            postFix["com.belvevio.enjoyLife.first"] = "BU_Buzzed"
            postFix["com.belvevio.enjoyLife.epp_el"] = "PAS_Exude_Pure_Passion"
            postFix["com.belvevio.enjoyLife.fpa_el"] = "FPAF_Fun_and_Passion_Affirmations"
            postFix["com.belvevio.enjoyLife.iyps_el"] = "IPS_Ignite_Your_Playful_Side"
            postFix["com.belvevio.enjoyLife.lpm_el"] = "PMT_Living_in_the_Present_Moment"
            postFix["com.belvevio.enjoyLife.pp_el"] = "NOW_Perfectly_Present_Here_and_Now"
            postFix["com.belvevio.enjoyLife.lyd_el"] = "LIFE_Unlock_the_Lifestyle_You_Deserve"
            postFix["com.belvevio.enjoyLife.lpg_el"] = "LP_Life_Purpose_Guidance"
            postFix["com.belvevio.enjoyLife.LOTP_Life_of_the_Party"] = "LOTP_Life_of_the_Party"

            //UNLOCK CREATIVITY

            postFix["com.belvevio.unlockCreativity.all_uc"] = "value"
            // The unlock-creativity ids share fps and lrbs suffix letters with the brainTraining
            // ids. Each key still carries its own group segment, so none of them collide.
            postFix["com.belvevio.unlockCreativity.first"] = "CR_Creativity"
            postFix["com.belvevio.unlockCreativity.cwb_uc"] = "CWB_Cure_Writers_Block"
            postFix["com.belvevio.unlockCreativity.ec_uc"] = "CRE_Enhance_Creativity"
            postFix["com.belvevio.unlockCreativity.ej_uc"] = "JRNL_Enjoy_Journaling_for_Future_Success"
            postFix["com.belvevio.unlockCreativity.fps_uc"] = "FPS_Fast_Problem_Solver"
            postFix["com.belvevio.unlockCreativity.lrbs_uc"] = "LRB_Left_and_Right_Brain_Sync"
            postFix["com.belvevio.unlockCreativity.rcb_uc"] = "RBC_Release_Creative_Blocks"
            postFix["com.belvevio.unlockCreativity.tycp_uc"] = "UCP_Tap_into_Universal_Creative_Power"
            postFix["com.belvevio.unlockCreativity.uycp_uc"] = "UYCP_Unleash_Your_Creative_Powers"

            //Master Emotional Self

            postFix["com.belvevio.masterEmotionalSelf.all_myes"] = "value"
            // File names such as "Med16-Control_Your_Emotions_Meditation" contain hyphens, which
            // pass into the URL path unchanged. The same file is also listed under
            // mindfulMeditation2.cyem_mm2.
            postFix["com.belvevio.masterEmotionalSelf.first"] = "Med16-Control_Your_Emotions_Meditation"
            postFix["com.belvevio.masterEmotionalSelf.bd_myes"] = "BD_Beat_Depression"
            postFix["com.belvevio.masterEmotionalSelf.cnv_myes"] = "NEV_Conquer_the_Negative_Vibrations"
            postFix["com.belvevio.masterEmotionalSelf.cy_myes"] = "CY_Control_Yelling"
            postFix["com.belvevio.masterEmotionalSelf.err_myes"] = "ER_End_Road_Rage"
            postFix["com.belvevio.masterEmotionalSelf.cr_myes"] = "REJ_Coping_with_Rejection"
            postFix["com.belvevio.masterEmotionalSelf.dtp_myes"] = "DTP_Dont_Take_it_Personal"
            postFix["com.belvevio.masterEmotionalSelf.for_myes"] = "FO_Forgiveness"
            postFix["com.belvevio.masterEmotionalSelf.hp_myes"] = "HPL_Happy_Pill"
            postFix["com.belvevio.masterEmotionalSelf.nmt_myes"] = "TE_No_More_Temper"
            postFix["com.belvevio.masterEmotionalSelf.ocb_myes"] = "OCB_Overcome_Controlling_Behavior"
            postFix["com.belvevio.masterEmotionalSelf.arm"] = "ARM_Anger_Release_Meditation"

            //High self esteem

            postFix["com.belvevio.highSelfEteem.all_se"] = "value"
            // The pack segment is spelled "highSelfEteem", and ids must match it exactly. Both
            // ".first" and ".second" keys are used, and they map to files numbered 07 and 09.
            postFix["com.belvevio.highSelfEteem.first"] = "07_SE_Self_Esteem_Track_from_True_to_You"
            postFix["com.belvevio.highSelfEteem.second"] = "09_SE_Vocabulary_that_Creates_Low_Self_Esteem"
            postFix["com.belvevio.highSelfEteem.sl_se"] = "SLAF_Self_Love_Affirmations"
            postFix["com.belvevio.highSelfEteem.bry_se"] = "03_SE_Becoming_the_Real_You"
            postFix["com.belvevio.highSelfEteem.hyb_se"] = "04_SE_Honor_Your_Body"
            postFix["com.belvevio.highSelfEteem.fsv_se"] = "05_SE_Future_Self_Visualization"
            postFix["com.belvevio.highSelfEteem.awi_se"] = "06_SE_Affirmations_for_Self_Esteem"
            postFix["com.belvevio.highSelfEteem.sc_se"] = "08_SE_Self_Confidence_Track_from_True_to_You"
            postFix["com.belvevio.highSelfEteem.awni_se"] = "10_SE_Self_Esteem_Affirmations"

            //Activate fitness

            postFix["com.belvevio.activateFitness.all_af"] = "value"
            // The activateFitness entries reuse several file names from other groups:
            // BB_Beach_Body_Hypnosis and FB_Flat_Belly also appear under weight loss, and EYB and
            // EPS_EE appear under energy.
            postFix["com.belvevio.activateFitness.first"] = "WOC_Workout_Consistently"
            postFix["com.belvevio.activateFitness.bbh_af"] = "BB_Beach_Body_Hypnosis"
            postFix["com.belvevio.activateFitness.tt_af"] = "TT_Thin_Thighs"
            postFix["com.belvevio.activateFitness.fb_af"] = "FB_Flat_Belly"
            postFix["com.belvevio.activateFitness.lte_af"] = "LTE_Love_to_Exercise"
            postFix["com.belvevio.activateFitness.wlbb_af"] = "WLB_Weight_Lifting"
            postFix["com.belvevio.activateFitness.cps_af"] = "CPS_Crave_Protein_Shakes"
            postFix["com.belvevio.activateFitness.ee_af"] = "EPS_EE_Energized_Exercise"
            postFix["com.belvevio.activateFitness.eyb_af"] = "EYB_Energize_Your_Body"
            postFix["com.belvevio.activateFitness.iyrs_af"] = "RUN_Improve_Your_Running_Speed"
            postFix["com.belvevio.activateFitness.mb_af"] = "MBD_Muscle_Building"
            postFix["com.belvevio.activateFitness.DE_Desire_to_Exercise"] = "DE_Desire_to_Exercise"

            //Motivation

            postFix["com.belvevio.motivation.super_motivated_to_succeed"] = "MOS_Get_Super_Motivated_to_Succeed"
            postFix["com.belvevio.motivation.all_mot"] = "value"
            // The ".first" id maps to a "Med14-" file. The super_motivated_to_succeed entry above
            // it is just another key, added before the group's "all" key.
            postFix["com.belvevio.motivation.first"] = "Med14-Develop_Instant_Motivation"
            postFix["com.belvevio.motivation.gin_mot"] = "IN_Get_Inspired_Now"
            postFix["com.belvevio.motivation.ayfp_mot"] = "AFP_Achieve_Your_Full_Potential"
            postFix["com.belvevio.motivation.btyp_mot"] = "BTYP_Bust_Through_Your_Plateau"
            postFix["com.belvevio.motivation.epn_mot"] = "EPN_End_Procrastination_Now"
            postFix["com.belvevio.motivation.etl_mot"] = "LA_End_the_Lazies"
            postFix["com.belvevio.motivation.kmf_mot"] = "KMF_Keep_Moving_Forward"
            postFix["com.belvevio.motivation.swi_mot"] = "SWI_Stick_With_It_Never_Give_Up"
            postFix["com.belvevio.motivation.sme_mot"] = "SME_Stop_Making_Excuses_Make_it_Happen"
            postFix["com.belvevio.motivation.ga_mot"] = "GA_Goal_Achievement"
            postFix["com.belvevio.motivation.ia1c_mot"] = "COM_I_Am_100_Committed"
            postFix["com.belvevio.motivation.WYW_What_is_Your_Why"] = "WYW_What_is_Your_Why"

            //Great energy

            postFix["com.belvevio.energy.all_ene"] = "value"
            // The energy ids each map to a single file name. Several of those names, such as BEAF,
            // EYB, EPS_EE, FGE and EPS_HEE, also appear in other groups.
            postFix["com.belvevio.energy.first"] = "EB_Energy_Boost"
            postFix["com.belvevio.energy.bea_ene"] = "BEAF_Boost_Energy_Affirmations"
            postFix["com.belvevio.energy.eyb_ene"] = "EYB_Energize_Your_Body"
            postFix["com.belvevio.energy.ee_ene"] = "EPS_EE_Energized_Exercise"
            postFix["com.belvevio.energy.fge_ene"] = "FGE_Feel_Good_Energy"
            postFix["com.belvevio.energy.hee_ene"] = "EPS_HEE_Healing_Emotional_Energy"
            postFix["com.belvevio.energy.rye_ene"] = "RE_Raise_Your_Energy"
            postFix["com.belvevio.energy.raye_ene"] = "RYE_Reawaken_Your_Energy"

            //Law of attraction 2

            postFix["com.belvevio.lawOfAttraction2.all_loa2"] = "value"
            // FGE_Feel_Good_Energy, ACM and ACU appear in this group too. Several different pack
            // folders can therefore each be asked for the same file name.
            postFix["com.belvevio.lawOfAttraction2.first"] = "Med21-Activate_Law_of_Attraction"
            postFix["com.belvevio.lawOfAttraction2.avh_loa2"] = "AVH_Achieve_Vibrational_Harmony"
            postFix["com.belvevio.lawOfAttraction2.ipjc_loa2"] = "PJC_I_am_a_Powerful_Joyful_Co-Creator"
            postFix["com.belvevio.lawOfAttraction2.lod_loa2"] = "LOD_Law_of_Detachment"
            postFix["com.belvevio.lawOfAttraction2.maa_loa2"] = "MAA_Master_the_Art_of_Allowing"
            postFix["com.belvevio.lawOfAttraction2.tlco_loa2"] = "COSM_The_Law_of_Cosmic_Ordering"
            postFix["com.belvevio.lawOfAttraction2.fge_loa2"] = "FGE_Feel_Good_Energy"
            postFix["com.belvevio.lawOfAttraction2.eg_loa2"] = "EG_Express_Gratitude"
            postFix["com.belvevio.lawOfAttraction2.acm_loa2"] = "ACM_Attract_Customers_Magnetically"
            postFix["com.belvevio.lawOfAttraction2.acu_loa2"] = "ACU_Attract_Customers_Unconsciously"
            postFix["com.belvevio.lawOfAttraction2.pv_loa2"] = "PV_Positive_Vibration"

            //Your dream life

            postFix["com.belvevio.yourDreamLife.all_ydl"] = "value"
            // The ".first" and ".second" ids map to the files numbered 01 and 02. The later ids in
            // this group continue the sequence from 03 to 05.
            postFix["com.belvevio.yourDreamLife.first"] = "01_DC_Dream_Control_Introduction"
            postFix["com.belvevio.yourDreamLife.second"] = "02_DC_Dream_Recall"
            postFix["com.belvevio.yourDreamLife.di_ydl"] = "03_DC_Dream_Interpretation"
            postFix["com.belvevio.yourDreamLife.cd_ydl"] = "04_DC_Creative_Dreaming"
            postFix["com.belvevio.yourDreamLife.ld_ydl"] = "05_DC_Lucid_Dreaming"

            //Healing session

            postFix["com.belvevio.healing.all_he"] = "value"
            // The healing ids mix coded suffixes, such as ahp_he, with suffixes that spell out
            // phrases, such as Stay_Well and Lower_Blood_Pressure. Each key must still be matched
            // exactly as written.
            postFix["com.belvevio.healing.first"] = "HE_A_Time_to_Heal"
            postFix["com.belvevio.healing.ahp_he"] = "AURA_Aura_Healing_Power"
            postFix["com.belvevio.healing.ha_he"] = "HA_Healing_Arthritis"
            postFix["com.belvevio.healing.hfs_he"] = "HSU_Healing_from_Surgery"
            postFix["com.belvevio.healing.rap_he"] = "Med53-Relieve_Aches_and_Pains"
            postFix["com.belvevio.healing.psp_he"] = "PSP_Pre-Surgery_Preparation"
            postFix["com.belvevio.healing.phl_he"] = "LUNG_Perfectly_Healthy_Lungs"
            postFix["com.belvevio.healing.phc_he"] = "PHC_Power_to_Heal_Cancer"
            postFix["com.belvevio.healing.hee_he"] = "EPS_HEE_Healing_Emotional_Energy"
            // In these last healing keys, the suffix is close to the file name but not always
            // identical. For example, Stay_Well gives STW_Stay_Well, so the value must be read
            // from the map rather than inferred from the key.
            postFix["com.belvevio.healing.EH_Eliminate_Headaches"] = "EH_Eliminate_Headaches"
            postFix["com.belvevio.healing.PR_Pain_Relief"] = "PR_Pain_Relief"
            postFix["com.belvevio.healing.Stay_Well"] = "STW_Stay_Well"
            postFix["com.belvevio.healing.Positive_Thoughts_for_Wellness"] = "PTW_Positive_Thoughts_for_Wellness"
            postFix["com.belvevio.healing.Lower_Blood_Pressure"] = "BP_Lower_Blood_Pressure"
            // This value uses "Med_43_" with underscores, while other meditation files use a form
            // like "Med42-". Values are used exactly as written.
            postFix["com.belvevio.healing.Ultimate_Healing_Power"] = "Med_43_Ultimate_Healing_Power"
            postFix["com.belvevio.healing.Strengthen_Your_Immune_System"] = "SIS_Strength_Your_Immune_System"

            //Anti anxiety

            postFix["com.belvevio.antiAnxiety.all_aa"] = "value"
            // The ".first", ".second" and ".third" ids map to the files numbered 04, 01 and 02, in
            // that order. The word in the key does not match the file number.
            postFix["com.belvevio.antiAnxiety.first"] = "04_AR_Progressive_Muscle_Relaxation"
            postFix["com.belvevio.antiAnxiety.second"] = "01_AR_Anxiety_Relief_Introduction"
            postFix["com.belvevio.antiAnxiety.third"] = "02_AR_Diaphragm_Breathing"
            postFix["com.belvevio.antiAnxiety.grh_aa"] = "03_AR_Getting_Rid_of_Hyperventilation"
            postFix["com.belvevio.antiAnxiety.rf_aa"] = "05_AR_Reframing"
            postFix["com.belvevio.antiAnxiety.ah_aa"] = "06_AR_Anchoring"
            postFix["com.belvevio.antiAnxiety.ao_aa"] = "07_AR_Anxiety_as_an_Object"
            postFix["com.belvevio.antiAnxiety.pa_aa"] = "08_AR_Positive_Affirmations"

            //Positive vibration

            postFix["com.belvevio.positiveVibrations.all_pv"] = "value"
            postFix["com.belvevio.positiveVibrations.first"] = "PV_Positive_Vibration"
            // The stored name contains "%20", which is the percent-encoded form of a space. Since
            // getSessionAudioUrl adds no encoding, this text goes into the URL as is.
            postFix["com.belvevio.positiveVibrations.paa_pv"] = "PAAF_Positive%20Attitude_Affirmations"
            postFix["com.belvevio.positiveVibrations.bpa_pv"] = "Med23-Beyond_a_Positive_Attitude"
            postFix["com.belvevio.positiveVibrations.mhpv_pv"] = "Med24-Maintain_a_Super_High_Vibration"
            // This file name is lowercase with hyphens, unlike most entries. The lookup keeps its
            // case exactly.
            postFix["com.belvevio.positiveVibrations.pst_pv"] = "15min-positive-self-talk-med-binbeats"
            postFix["com.belvevio.positiveVibrations.cnv_pv"] = "NEV_Conquer_the_Negative_Vibrations"
            postFix["com.belvevio.positiveVibrations.snst_pv"] = "SNT_Stop_Negative_Self_Talk"
            postFix["com.belvevio.positiveVibrations.rnt_pv"] = "RNTP_Reducing_Negative_Thought_Patterns"
            postFix["com.belvevio.positiveVibrations.cnb_pv"] = "CNB_Changing_Negative_Beliefs"

            //Learning and memory

            postFix["com.belvevio.learningAndMemory.all_lam"] = "value"
            // The learning ids use the suffix _lam. IC_Improve_Concentration and SPR_Speed_Reading
            // here also appear under positiveThinking and brainTraining.
            postFix["com.belvevio.learningAndMemory.first"] = "AAL_Awaken_Accelerated_Learning"
            postFix["com.belvevio.learningAndMemory.im_lam"] = "IM_Improve_Memory"
            postFix["com.belvevio.learningAndMemory.mb_lam"] = "MMB_Memory_Boost"
            postFix["com.belvevio.learningAndMemory.ish_lam"] = "ISH_Improve_Study_Habits"
            postFix["com.belvevio.learningAndMemory.ic_lam"] = "IC_Improve_Concentration"
            postFix["com.belvevio.learningAndMemory.ir_lam"] = "IR_Instant_Recall"
            postFix["com.belvevio.learningAndMemory.ilc_lam"] = "ILC_Improved_Learning_Capability"
            postFix["com.belvevio.learningAndMemory.sr_lam"] = "SPR_Speed_Reading"

            //Mindful meditation 2

            postFix["com.belvevio.mindfulMeditation2.all_mm2"] = "value"
            // The mindfulMeditation2 values are all "MedNN-" file names. The same Med42 file is
            // also the value of stressRelief.rsam_sr.
            postFix["com.belvevio.mindfulMeditation2.first"] = "Med42-Release_Stress_and_Anxiety"
            postFix["com.belvevio.mindfulMeditation2.lym_mm2"] = "Med38-Self-Love"
            postFix["com.belvevio.mindfulMeditation2.acm_mm2"] = "Med41-Accept_Change"
            postFix["com.belvevio.mindfulMeditation2.cyem_mm2"] = "Med16-Control_Your_Emotions_Meditation"
            postFix["com.belvevio.mindfulMeditation2.ipm_mm2"] = "Med20-Explore_Infinite_Possibilities"
            postFix["com.belvevio.mindfulMeditation2.gptp_mm2"] = "Med11-Gain_Power_through_Patience"
            postFix["com.belvevio.mindfulMeditation2.fdtr_mm2"] = "Med29-From_Dream_to_Realization"
            postFix["com.belvevio.mindfulMeditation2.lppm_mm2"] = "Med19-Discover_your_Lifes_Passion_and_Purpose"
            postFix["com.belvevio.mindfulMeditation2.hcm_mm2"] = "Med10-New_Behavior_Generator"
            postFix["com.belvevio.mindfulMeditation2.mysg_mm2"] = "Med40-Meet_Your_Spirit_Guide"
            postFix["com.belvevio.mindfulMeditation2.lgtp_mm2"] = "Med45-Let_go_of_the_Past"

            //Public speaker

            postFix["com.belvevio.publicSpeaker.all_ps"] = "value"
            // The public-speaker ids use the suffix _ps, which is also the suffix of
            // positiveThinking's "all_pt" neighbours. The full key, including the group segment,
            // is what keeps these entries distinct.
            postFix["com.belvevio.publicSpeaker.first"] = "PS_Public_Speaking"
            postFix["com.belvevio.publicSpeaker.sc_ps"] = "SCL_Speak_Clearly"
            postFix["com.belvevio.publicSpeaker.bc_ps"] = "CH_Be_Charismatic"
            postFix["com.belvevio.publicSpeaker.br_ps"] = "RAP_Build_Rapport"
            postFix["com.belvevio.publicSpeaker.bypi_ps"] = "POI_Boost_Your_Power_and_Influence"
            postFix["com.belvevio.publicSpeaker.ss_ps"] = "ST_Stop_Stuttering"
            postFix["com.belvevio.publicSpeaker.bhf_ps"] = "BF_Be_Hilariously_Funny"
            postFix["com.belvevio.publicSpeaker.tc_ps"] = "COU_True_Courage"
            postFix["com.belvevio.publicSpeaker.bocz_ps"] = "BCZ_Break_Out_of_Your_Comfort_Zone"
            postFix["com.belvevio.publicSpeaker.oss_ps"] = "OSS_Overcome_Social_Shyness"
            postFix["com.belvevio.publicSpeaker.coc_ps"] = "COC_Circle_of_Confidence"

            //Learn self hypnosis

            postFix["com.belvevio.learnSelfHypno.iv_lsh"] = "IV_Improve_Visualization"
            // The iv_lsh entry is placed before the group's "all" key. Order of insertion has no
            // effect on HashMap lookups.
            postFix["com.belvevio.learnSelfHypno.all_lsh"] = "value"
            postFix["com.belvevio.learnSelfHypno.first"] = "LSH_Learn_Self_Hypnosis"
            postFix["com.belvevio.learnSelfHypno.bh_lsh"] = "BHP_Become_Hypnotizable"
            postFix["com.belvevio.learnSelfHypno.va_lsh"] = "VI_Visualization_Ability"
            postFix["com.belvevio.learnSelfHypno.udht_lsh"] = "DHT_Ultra_Deep_Hypnotic_Trance"
            postFix["com.belvevio.learnSelfHypno.sadh_lsh"] = "SAH_Stay_Awake_During_Hypnosis"
            postFix["com.belvevio.learnSelfHypno.dr_lsh"] = "DR_Deep_Relaxation"
            postFix["com.belvevio.learnSelfHypno.cf_lsh"] = "CF_Calm_and_Focused"
            postFix["com.belvevio.learnSelfHypno.mc_lsh"] = "MC_Mind_Clearing"
            postFix["com.belvevio.learnSelfHypno.ht_lsh"] = "EPS_HT_Hypno_Tranquilizer"

            //Brain Training

            postFix["com.belvevio.brainTraining.all_bt"] = "value"
            // The brainTraining ".first" id maps to SSI_Secrets_of_Super_Intelligence. Its other
            // values repeat file names that also appear in learning, affirmation and focus groups.
            postFix["com.belvevio.brainTraining.first"] = "SSI_Secrets_of_Super_Intelligence"
            postFix["com.belvevio.brainTraining.sr_bt"] = "SPR_Speed_Reading"
            postFix["com.belvevio.brainTraining.wa_bt"] = "WIAF_Wisdom_Affirmations"
            postFix["com.belvevio.brainTraining.fll_bt"] = "FL_Foreign_Language_Learning"
            postFix["com.belvevio.brainTraining.sd_bt"] = "SD_Self_Discipline"
            postFix["com.belvevio.brainTraining.tts_bt"] = "TTS_Test_Taking_Success"
            postFix["com.belvevio.brainTraining.sf_bt"] = "SF_Stay_Focused"
            postFix["com.belvevio.brainTraining.fps_bt"] = "FPS_Fast_Problem_Solver"
            postFix["com.belvevio.brainTraining.lrbs_bt"] = "LRB_Left_and_Right_Brain_Sync"

            //Law of Attraction 3

            postFix["com.belvevio.lawOfAttraction3.all_loa3"] = "value"
            // The lawOfAttraction3 ids use the suffix _loa3. This group is separate from the
            // lawOfAttraction2 and lawOfAttraction4 keys, even where the file names overlap.
            postFix["com.belvevio.lawOfAttraction3.first"] = "BLOA_Believe_in_The_Law_of_Attraction"
            postFix["com.belvevio.lawOfAttraction3.mmm_loa3"] = "MAMM_Magnify_Your_Manifesting_Muscles"
            postFix["com.belvevio.lawOfAttraction3.ppp_loa3"] = "PPPR_Personal_Power_Producer"
            postFix["com.belvevio.lawOfAttraction3.cc_loa3"] = "CCR_Conscious_Creator"
            postFix["com.belvevio.lawOfAttraction3.eyhe_loa3"] = "EYHE_Expand_Your_Heart_Energy"
            postFix["com.belvevio.lawOfAttraction3.lwl_loa3"] = "LWL_Life_Without_Limits"
            postFix["com.belvevio.lawOfAttraction3.ma_loa3"] = "MA_Magnetic_Attraction"
            postFix["com.belvevio.lawOfAttraction3.clf_loa3"] = "CLF_Creating_a_Lifestyle_of_Freedom"
            postFix["com.belvevio.lawOfAttraction3.lwv_loa3"] = "WL_Win_the_Lottery"

            //Success in Sales

            postFix["com.belvevio.successInSales.all_sis"] = "value"
            // The successInSales ".first" id gives ACM_Attract_Customers_Magnetically, which is
            // also the value for entrepreneurSuccess.ancm_es and lawOfAttraction2.acm_loa2.
            postFix["com.belvevio.successInSales.first"] = "ACM_Attract_Customers_Magnetically"
            postFix["com.belvevio.successInSales.doa_sis"] = "OPT_Develop_an_Optimistic_Attitude"
            postFix["com.belvevio.successInSales.acu_sis"] = "ACU_Attract_Customers_Unconsciously"
            postFix["com.belvevio.successInSales.occr_sis"] = "OCC_Overcome_Cold_Calling_Resistance"
            postFix["com.belvevio.successInSales.dhc_sis"] = "DHC_Develop_Heightened_Curiosity"
            postFix["com.belvevio.successInSales.ssp_sis"] = "SSP_Successful_Sales_Person"
            postFix["com.belvevio.successInSales.rfs_sis"] = "RFS_Release_Fear_of_Success"
            postFix["com.belvevio.successInSales.ddwl_sis"] = "DWL_Discover_and_Do_What_You_Love"
            postFix["com.belvevio.successInSales.br_sis"] = "RES_Become_Resilient"
            postFix["com.belvevio.successInSales.iyls_sis"] = "ILS_Improve_Your_Listening_Skills"

            //Be Happy

            postFix["com.belvevio.beHappy.all_bh"] = "value"
            // The beHappy ".first" id shares HPL_Happy_Pill with masterEmotionalSelf.hp_myes.
            postFix["com.belvevio.beHappy.first"] = "HPL_Happy_Pill"
            postFix["com.belvevio.beHappy.fh_bh"] = "FH_Feel_Happy"
            postFix["com.belvevio.beHappy.hc_bh"] = "HC_Happy_Child_Hypnosis"
            postFix["com.belvevio.beHappy.ly_bh"] = "LYH_Love_Yourself_for_Happiness"
            postFix["com.belvevio.beHappy.ag_bh"] = "AOG_Attitude_of_Gratitude"
            postFix["com.belvevio.beHappy.bgba_bh"] = "BGH_Be_Genuine"
            postFix["com.belvevio.beHappy.lg_bh"] = "LG_Hypnosis_to_Help_You_Let_Go"
            postFix["com.belvevio.beHappy.hspc_bh"] = "HSC_Happiness_Set_Point_Change"
            postFix["com.belvevio.beHappy.fge_bh"] = "FGE_Feel_Good_Energy"
            postFix["com.belvevio.beHappy.goyf_bh"] = "GOYF_Get_Out_of_Your_Funk"
            postFix["com.belvevio.beHappy.dhc_bh"] = "DH_Daily_Health_Care"
            postFix["com.belvevio.beHappy.sl_bh"] = "SL_Experience_Self_Love"

            //Productivity

            postFix["com.belvevio.productivity.all_pp"] = "value"
            // The productivity ids use the suffix _pp, which is also used by pychicPower. They are
            // still separate keys because the group segment differs.
            postFix["com.belvevio.productivity.first"] = "IPR_Increase_Productivity"
            postFix["com.belvevio.productivity.pe_pp"] = "IPE_Increase_Your_Personal_Effectiveness"
            postFix["com.belvevio.productivity.kmf_pp"] = "KMF_Keep_Moving_Forward"
            postFix["com.belvevio.productivity.lmd_pp"] = "LMD_Learning_to_Make_Decisions"
            postFix["com.belvevio.productivity.bo_pp"] = "BO_Becoming_Organized"
            postFix["com.belvevio.productivity.efc_pp"] = "Med51-Extreme_Focus_and_Concentration"
            postFix["com.belvevio.productivity.sed_pp"] = "SED_Smooth_and_Easy_Days"
            postFix["com.belvevio.productivity.sf_pp"] = "SF_Stay_Focused"
            postFix["com.belvevio.productivity.wue_pp"] = "WU_Wake_up_Early"
            postFix["com.belvevio.productivity.ryg_pp"] = "RG_Realize_Your_Goals"
            postFix["com.belvevio.productivity.dtms_pp"] = "DTM_Develop_Time_Management_Skills"

            //Confidence

            postFix["com.belvevio.confidence.all_sc"] = "value"
            // The confidence ".first" id maps to a file name with no code prefix. The
            // BA_Be_Assertive key at the end of the group repeats its file name as the suffix.
            postFix["com.belvevio.confidence.first"] = "Be_Absolutely_Self-Confident"
            postFix["com.belvevio.confidence.coc_sc"] = "COC_Circle_of_Confidence"
            postFix["com.belvevio.confidence.fc_sc"] = "FCD_Flirting_Confidence"
            postFix["com.belvevio.confidence.rymb_sc"] = "MB_Reveal_Your_Magnetic_Beauty"
            postFix["com.belvevio.confidence.ifsw_sc"] = "WOR_I_Feel_So_Worthy"
            postFix["com.belvevio.confidence.eys_sc"] = "EYS_Embrace_Your_Smile"
            postFix["com.belvevio.confidence.uscm_sc"] = "Med13-The_Secret_to_Unwavering_Self-Confidence"
            postFix["com.belvevio.confidence.emps_sc"] = "EPS_I_Embrace_My_Physical_Self"
            postFix["com.belvevio.confidence.ny_sc"] = "NY_The_New_You"
            postFix["com.belvevio.confidence.mnq_sc"] = "MNQ_Manifest_New_Qualities"
            postFix["com.belvevio.confidence.pi_sc"] = "PO_Take_Back_Your_Power"
            postFix["com.belvevio.confidence.BA_Be_Assertive"] = "BA_Be_Assertive"

            //Millionaire's Mindset

            postFix["com.belvevio.millionaireMindset.all_mm"] = "value"
            // The millionaireMindset ".first" id has the same file name as the attraction group's
            // ".first" id. The folder for each is chosen separately, from the pack name.
            postFix["com.belvevio.millionaireMindset.first"] = "MI_Mind_of_a_Millionaire"
            postFix["com.belvevio.millionaireMindset.mdib_mm"] = "Million_Dollar_Idea_Blueprint"
            postFix["com.belvevio.millionaireMindset.db_mm"] = "DB_Dream_Bigger"
            postFix["com.belvevio.millionaireMindset.mma_mm"] = "MAFF_Millionaire_Mind_Affirmations"
            postFix["com.belvevio.millionaireMindset.sm_mm"] = "SM_Save_Money"
            postFix["com.belvevio.millionaireMindset.caf_mm"] = "RAF_Create_the_Reality_of_Absolute_Freedom"
            postFix["com.belvevio.millionaireMindset.fsts_mm"] = "FST_Follow_A_Successful_Trading_Strategy"
            postFix["com.belvevio.millionaireMindset.sta_mm"] = "STA_Success_with_Trading_Affirmations"
            postFix["com.belvevio.millionaireMindset.fan_mm"] = "02_WIN_Fantasize"
            postFix["com.belvevio.millionaireMindset.clf_mm"] = "CLF_Creating_a_Lifestyle_of_Freedom"
            postFix["com.belvevio.millionaireMindset.wm_mm"] = "15min-wealth-med-binbeats"

            //Entrepreneur Success

            postFix["com.belvevio.entrepreneurSuccess.all_es"] = "value"
            // The entrepreneurSuccess values reuse names such as WH_Work_from_Home,
            // DB_Dream_Bigger and KMF_Keep_Moving_Forward from other groups.
            postFix["com.belvevio.entrepreneurSuccess.first"] = "BAE_Become_an_Entrepreneur"
            postFix["com.belvevio.entrepreneurSuccess.wfh_es"] = "WH_Work_from_Home"
            postFix["com.belvevio.entrepreneurSuccess.bsim_es"] = "NET_Be_a_Savvy_Internet_Marketer"
            postFix["com.belvevio.entrepreneurSuccess.too_es"] = "OPP_Turn_Obstacles_into_Opportunity"
            postFix["com.belvevio.entrepreneurSuccess.db_es"] = "DB_Dream_Bigger"
            postFix["com.belvevio.entrepreneurSuccess.nbl_es"] = "NBL_Natural_Born_Leader"
            postFix["com.belvevio.entrepreneurSuccess.ssb_es"] = "SB_Start_A_Successful_Business"
            postFix["com.belvevio.entrepreneurSuccess.tayi_es"] = "ACT_Take_Action_On_Your_Ideas"
            postFix["com.belvevio.entrepreneurSuccess.ancm_es"] = "ACM_Attract_Customers_Magnetically"
            postFix["com.belvevio.entrepreneurSuccess.ayfp_es"] = "AFP_Achieve_Your_Full_Potential"
            postFix["com.belvevio.entrepreneurSuccess.kmf_es"] = "KMF_Keep_Moving_Forward"

            //Get Focused

            postFix["com.belvevio.getFocused.all_ff"] = "value"
            // The getFocused ".first" id maps to a lowercase hyphenated file name. Ids must use
            // the segment "getFocused" with exactly that casing.
            postFix["com.belvevio.getFocused.first"] = "15min-focus-med-binbeats"
            postFix["com.belvevio.getFocused.efca_ff"] = "FCAF_Extreme_Focus_and_Concentration_Affirmations"
            postFix["com.belvevio.getFocused.sf_ff"] = "SF_Stay_Focused"
            postFix["com.belvevio.getFocused.cf_ff"] = "CF_Calm_and_Focused"
            postFix["com.belvevio.getFocused.sfhp_ff"] = "Stay_Focused_on_Your_Highest_Priorities"
            postFix["com.belvevio.getFocused.ayt_ff"] = "AYT_Align_Your_Thoughts"
            postFix["com.belvevio.getFocused.bd_ff"] = "BDT_Beat_Distraction"
            postFix["com.belvevio.getFocused.ic_ff"] = "IC_Improve_Concentration"
            postFix["com.belvevio.getFocused.mtc_ff"] = "Med15-Master_Thought_Control"
            postFix["com.belvevio.getFocused.usda_ff"] = "SDAF_Self_Discipline_Affirmations"
            postFix["com.belvevio.getFocused.usdm_ff"] = "Med12-Develop_Ultimate_Self-Discipline_Meditation"

            //Stress Relief

            postFix["com.belvevio.stressRelief.all_sr"] = "value"
            postFix["com.belvevio.stressRelief.first"] = "SR_Stress_Relief"
            postFix["com.belvevio.stressRelief.rsam_sr"] = "Med42-Release_Stress_and_Anxiety"
            // This value is kept exactly as stored, ending in "_Affi". A URL only resolves if the
            // remote file carries that same name.
            postFix["com.belvevio.stressRelief.rsaa_sr"] = "SRAF_Release_Stress_and_Anxiety_Affi"
            postFix["com.belvevio.stressRelief.rr_sr"] = "RRHC_Rainbow_Relaxation_for_Higher_Consciousness"
            postFix["com.belvevio.stressRelief.dr_sr"] = "DR_Deep_Relaxation"
            postFix["com.belvevio.stressRelief.ht_sr"] = "EPS_HT_Hypno_Tranquilizer"
            postFix["com.belvevio.stressRelief.mc_sr"] = "MC_Mind_Clearing"
            postFix["com.belvevio.stressRelief.sw_sr"] = "SWR_Stop_Worrying"
            postFix["com.belvevio.stressRelief.oo_sr"] = "OCD_Overcome_OCD"
            postFix["com.belvevio.stressRelief.shs_sr"] = "SHS_Short_Hypnosis_Session"
            postFix["com.belvevio.stressRelief.rfwm_sr"] = "Med32-Realease_Fear_and_Worry-Fast_Phobia_Cure"

            //Achieve Goals

            postFix["com.belvevio.achieveGoals.all_ag"] = "value"
            // The achieveGoals ".first" id maps to
            // UMP_Use_Mind_Power_to_Achieve_Your_Dreams_and_Goals. Like the rest of the table, the
            // value holds no ".mp3" suffix.
            postFix["com.belvevio.achieveGoals.first"] = "UMP_Use_Mind_Power_to_Achieve_Your_Dreams_and_Goals"
            postFix["com.belvevio.achieveGoals.ayfp_ag"] = "AFP_Achieve_Your_Full_Potential"
            postFix["com.belvevio.achieveGoals.ga_ag"] = "GA_Goal_Achievement"
            postFix["com.belvevio.achieveGoals.iac_ag"] = "COM_I_Am_100_Committed"
            postFix["com.belvevio.achieveGoals.pyge_ag"] = "PYGE_Pursue_Your_Goal_with_Enthusiam"
            postFix["com.belvevio.achieveGoals.ryg_ag"] = "RG_Realize_Your_Goals"
            postFix["com.belvevio.achieveGoals.ifd_ag"] = "Med26-Ignite_Fire_and_Desire_for_Achievement"
            postFix["com.belvevio.achieveGoals.tan_ag"] = "TAN_Take_Action_Now"
            postFix["com.belvevio.achieveGoals.tcam_ag"] = "Med28-Take_Committed_Organized_Action"
            postFix["com.belvevio.achieveGoals.ybye_ag"] = "BYE_Your_Best_Year_Ever"
            postFix["com.belvevio.achieveGoals.LLP_Limitless_Potential"] = "LLP_Limitless_Potential"

            //Life Success

            postFix["com.belvevio.lifeSuccess.bbff_ls"] = "BBF_Bounce_Back_From_Failure"
            // The lifeSuccess group's bbff_ls entry comes before its "all" key. Here, as
            // elsewhere, insertion order does not affect the result.
            postFix["com.belvevio.lifeSuccess.all_ls"] = "value"
            postFix["com.belvevio.lifeSuccess.first"] = "LES_Law_of_Effortless_Success"
            postFix["com.belvevio.lifeSuccess.lpg_ls"] = "LP_Life_Purpose_Guidance"
            postFix["com.belvevio.lifeSuccess.sh_ls"] = "SU_Success"
            postFix["com.belvevio.lifeSuccess.sv_ls"] = "04_WIN_Visualize_Your_Achievement-Success_Visualization"
            postFix["com.belvevio.lifeSuccess.is_ls"] = "06_WIN_Have_an_Image_of_Excellence-Image_of_Success"
            postFix["com.belvevio.lifeSuccess.shp_ls"] = "05_WIN_Successful_Habit_Programming"
            postFix["com.belvevio.lifeSuccess.lpp_ls"] = "Med19-Discover_your_Lifes_Passion_and_Purpose"
            postFix["com.belvevio.lifeSuccess.ej_ls"] = "JRNL_Enjoy_Journaling_for_Future_Success"
            postFix["com.belvevio.lifeSuccess.byl_ls"] = "BL_Balance_Your_Life"
            postFix["com.belvevio.lifeSuccess.ulyd_ls"] = "LIFE_Unlock_the_Lifestyle_You_Deserve"
            postFix["com.belvevio.lifeSuccess.tc_ls"] = "COU_True_Courage"

            //Inner Peace

            postFix["com.belvevio.innerPeace.all_ip"] = "value"
            // The innerPeace ".first" id gives IP_Inner_Peace_Hypnosis.
            // LPM_Live_Peacefully_in_the_Moment here also appears under deep sleep.
            postFix["com.belvevio.innerPeace.first"] = "IP_Inner_Peace_Hypnosis"
            postFix["com.belvevio.innerPeace.sts_ip"] = "SWS_Swish_Struggle_to_Serenity"
            postFix["com.belvevio.innerPeace.sfs_ip"] = "SUS_Suggestions_for_Serenity"
            postFix["com.belvevio.innerPeace.mpcc_ip"] = "MPCC_Make_Peace_with_What_You_Cannot_Change"
            postFix["com.belvevio.innerPeace.pc_ip"] = "PCC_Peaceful_Contentment"
            postFix["com.belvevio.innerPeace.lpm_ip"] = "LPM_Live_Peacefully_in_the_Moment"
            postFix["com.belvevio.innerPeace.gwf_ip"] = "GWF_Go_with_the_Flow"
            postFix["com.belvevio.innerPeace.ldm_ip"] = "Med31-Practice_Law_of_Detachment_and_Letting_Go"
            postFix["com.belvevio.innerPeace.lgyr_ip"] = "LGO_Let_Go_of_Your_Resentment"
            postFix["com.belvevio.innerPeace.plk_ip"] = "PLK_Practice_Loving_Kindness"
            postFix["com.belvevio.innerPeace.sc_ip"] = "STC_Stop_the_Chaos"

            //Law of Attraction 4

            postFix["com.belvevio.lawOfAttraction4.all_loa4"] = "value"
            // The lawOfAttraction4 values mix "MedNN-" files with coded names. The vya_loa4 value
            // is shorter than the similar lifeSuccess.sv_ls name, so the two ids lead to different
            // files.
            postFix["com.belvevio.lawOfAttraction4.first"] = "Med22-Become_Powerfully_Magnetic"
            postFix["com.belvevio.lawOfAttraction4.hga_loa4"] = "HGA_Have_a_Great_Attitude"
            postFix["com.belvevio.lawOfAttraction4.spim_loa4"] = "Med27-Set_a_Powerful_Intention"
            postFix["com.belvevio.lawOfAttraction4.ypsl_loa4"] = "Med39-Creating_a_Mental_Problem_Solving_Lab"
            postFix["com.belvevio.lawOfAttraction4.eip_loa4"] = "Med20-Explore_Infinite_Possibilities"
            postFix["com.belvevio.lawOfAttraction4.bta_loa4"] = "Med30-Believe_Trust_and_Allow"
            postFix["com.belvevio.lawOfAttraction4.rybd_loa4"] = "RYBD_Rid_Yourself_of_Blocks_and_Doubts"
            postFix["com.belvevio.lawOfAttraction4.lyhv_loa4"] = "LV_Live_Your_Highest_Values"
            postFix["com.belvevio.lawOfAttraction4.vya_loa4"] = "04_WIN_Visualize_Your_Achievement"
            postFix["com.belvevio.lawOfAttraction4.cyhs_loa4"] = "EPS_CHS_Connect_to_Your_Higher_Self"
            postFix["com.belvevio.lawOfAttraction4.fsl_loa4"] = "FSL_Feng_Shui_Life"

            //Attract Abundance

            postFix["com.belvevio.attractAbundance.all_aab"] = "value"
            // The attractAbundance ".first" id gives AB_Attitude_of_Abundance, the same as the
            // attraction group's attitude_of_abundance id.
            postFix["com.belvevio.attractAbundance.first"] = "AB_Attitude_of_Abundance"
            postFix["com.belvevio.attractAbundance.ufa_aab"] = "FAW_Unlock_the_Flow_of_Abundance"
            postFix["com.belvevio.attractAbundance.fbb_aab"] = "FBB_Financial_Barrier_Breakthrough"
            postFix["com.belvevio.attractAbundance.df_aab"] = "DF_Debt_Free"
            postFix["com.belvevio.attractAbundance.lll_aab"] = "LLL_Living_the_Life_of_Luxury"
            postFix["com.belvevio.attractAbundance.fclv_aab"] = "FCL_First_Class_Living_as_a_VIP"
            postFix["com.belvevio.attractAbundance.rfw_aab"] = "RFW_Release_Financial_Worries"
            postFix["com.belvevio.attractAbundance.icw_aab"] = "ICW_I_Create_Wealth"
            postFix["com.belvevio.attractAbundance.ayaa_aab"] = "Amplify_Your_Abundance_Aptitude"
            postFix["com.belvevio.attractAbundance.sla_aab"] = "SLAF_Self_Love_Affirmations"
            postFix["com.belvevio.attractAbundance.sss_aab"] = "SSS_Stop_Self_Sabotage"

            //Sleep 2

            postFix["com.belvevio.sleep2.all_s2"] = "value"
            // The sleep2 values are plain phrase file names with no code prefix. They go under
            // whichever folder the pack name selects; the pack name "SleepSoundly" selects
            // "Sleep_2".
            postFix["com.belvevio.sleep2.first"] = "Sleep_Deeply"
            postFix["com.belvevio.sleep2.bnse_s2"] = "Best_Nights_Sleep_Ever"
            postFix["com.belvevio.sleep2.oi_s2"] = "Overcome_Insomnia"
            postFix["com.belvevio.sleep2.sa_s2"] = "Stay_Asleep"
            postFix["com.belvevio.sleep2.gbs_s2"] = "Get_Back_to_Sleep"
            postFix["com.belvevio.sleep2.sd_s2"] = "Sweet_Dreams"
            postFix["com.belvevio.sleep2.faf_s2"] = "Fall_Asleep_Fast"
            postFix["com.belvevio.sleep2.tobb_s2"] = "Turn_Off_The_Busy_Brains"
            postFix["com.belvevio.sleep2.wur_s2"] = "Wake_Up_Refreshed"
            postFix["com.belvevio.sleep2.bcc_s2"] = "Breathe_Calmly_and_Clearly"

            //Gratitude

            postFix["com.belvevio.gratitude.all_gr"] = "value"
            // The gratitude ".first" id maps to a "Med25-" file. PT_Positive_Thinking here repeats
            // the affirmation and positiveThinking ".first" values.
            postFix["com.belvevio.gratitude.first"] = "Med25-The_Magic_of_Gratitude"
            postFix["com.belvevio.gratitude.mga_gr"] = "MGAF_Magic_Gratitude_Affirmations"
            postFix["com.belvevio.gratitude.eg_gr"] = "EG_Express_Gratitude"
            postFix["com.belvevio.gratitude.pa_gr"] = "Perfect_Authenticity"
            postFix["com.belvevio.gratitude.bm_gr"] = "Be_Mindful"
            postFix["com.belvevio.gratitude.eh_gr"] = "Embrace_Humility"
            postFix["com.belvevio.gratitude.pt_gr"] = "PT_Positive_Thinking"
            postFix["com.belvevio.gratitude.dsf_gr"] = "Develop_Strong_Faith"
            postFix["com.belvevio.gratitude.toio_gr"] = "OPP_Turn_Obstacles_into_Opportunity"
            postFix["com.belvevio.gratitude.aa_gr"] = "Affirm_Appreciation"
            postFix["com.belvevio.gratitude.rytn_gr"] = "TN_Reveal_Your_True_Nature"

            //PERSONAL_DEVELOPMENT

            postFix["com.belvevio.personalDevelopment.enh_pd"] = "HW_Enjoy_Housework_Hypnosis"
            // The personalDevelopment enh_pd entry comes before its "all" key. Each id in this
            // group maps to one file name through an exact key match.
            postFix["com.belvevio.personalDevelopment.all_pd"] = "value"
            postFix["com.belvevio.personalDevelopment.first"] = "MSR_Master_the_Art_of_Self_Reflection"
            postFix["com.belvevio.personalDevelopment.clp_pd"] = "CLP_Changing_Life_Patterns"
            postFix["com.belvevio.personalDevelopment.cye_pd"] = "CYE_Control_Your_Ego"
            postFix["com.belvevio.personalDevelopment.ef_pd"] = "EFL_Experiencing_Flexibility"
            postFix["com.belvevio.personalDevelopment.kyp_pd"] = "KYP_Keep_Your_Promises"
            postFix["com.belvevio.personalDevelopment.lac_pd"] = "ACC_Learn_to_Accept_Criticism"
            postFix["com.belvevio.personalDevelopment.op_pd"] = "OPF_Overcome_Perfectionism"
            postFix["com.belvevio.personalDevelopment.pv_pd"] = "VUL_Power_of_Vulnerability"
            postFix["com.belvevio.personalDevelopment.rpp_pd"] = "RPP_Reclaim_Personal_Power"
            postFix["com.belvevio.personalDevelopment.spb_pd"] = "SPB_Setting_Personal_Boundaries"
            postFix["com.belvevio.personalDevelopment.sbj_pd"] = "SBJ_Stop_Being_Judgemental"
            postFix["com.belvevio.personalDevelopment.cons_pd"] = "CONS_Consistency"

            //QUIT ALCOHOL

            postFix["com.belvevio.quitAlco.BFA_Breaking_Free_of_Alcohol"] = "BFA_Breaking_Free_of_Alcohol"
            // The quitAlco group has no "all" key. Each of its keys ends with the very file name
            // it maps to, so here the value can be read off the key.
            postFix["com.belvevio.quitAlco.HPA_Higher_Power_Alcohol"] = "HPA_Higher_Power_Alcohol"
            postFix["com.belvevio.quitAlco.APT_Alcohol_Parts_Therapy"] = "APT_Alcohol_Parts_Therapy"
            postFix["com.belvevio.quitAlco.AVA_Aversion_to_Alcohol"] = "AVA_Aversion_to_Alcohol"

            // This is a single exact lookup. HashMap.get returns null for any id not stored, and
            // for a null productId, because no null key is ever put into the map. The caller then
            // renders that null as "null" in the URL.
            return postFix[productId]
        }
    }
}
