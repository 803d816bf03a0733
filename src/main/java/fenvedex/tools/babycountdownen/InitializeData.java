/*
 * Holds fixed lookup tables for the pregnancy screens and a shared quote list. getFetusData turns
 * the per-week length and weight arrays into 41 Fetus entries, adding inches, ounces and pounds
 * rounded to two decimals. It pairs each week with a comparison, and getFruitImg picks the
 * matching image by the same index rule. Quotes live in one static Vector: initializeData creates
 * it, setPregnancyQuotes fills it, and getMQuotes hands out that same instance, so every caller
 * sees the latest refill.
 */
package fenvedex.tools.babycountdownen;

import java.util.Vector;

/**
 * Static tables: per-week fetal sizes (weeks 0 to 40) with their fruit comparison and image, and
 * the daily pregnancy quotes.
 */
public class InitializeData {

    /** Average length in cm (crown to rump up to week 19, crown to heel from week 20), by week. */
    private static final double[] CM = {0, 0, 0, 0, 0.1, 0.2, 0.6, 1.3, 1.6, 2.3, 3.1, 4.1, 5.4,
            7.4, 8.7, 10.1, 11.6, 13, 14.2, 15.3, 25.6, 26.7, 27.8, 28.9, 30, 34.6, 35.6, 36.6, 37.6,
            38.6, 39.9, 41.1, 42.4, 43.7, 45, 46.2, 47.4, 48.6, 49.8, 50.7, 51.2};

    /** Average weight in grams, by week. */
    private static final int[] GR = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 4, 7, 14, 23, 43, 70, 100, 140,
            190, 240, 300, 360, 430, 501, 600, 660, 760, 875, 1005, 1153, 1319, 1502, 1702, 1918,
            2146, 2383, 2622, 2859, 3083, 3288, 3462};

    /** Comparisons and images for week 4 onwards; weeks 0 to 3 share the week-4 entry. */
    private static final String[] FRUIT = {"poppy seed", "sesame seed", "lentil", "blueberry",
            "raspberry", "cherry", "kumquat", "fig", "lime", "lemon", "peach", "pear", "pomegranate",
            "turnip", "bell pepper", "mango", "banana", "carrot", "sweet potato", "grapefruit",
            "cantaloupe", "cauliflower", "head of lettuce", "rutabaga", "butternut squash", "cabbage",
            "coconut", "jicama", "spaghetti squash", "pineapple", "honeydew melon", "romaine lettuce",
            "papaya", "winter melon", "pumpkin", "watermelon", "jackfruit"};

    /**
     * Must keep the same order and length as FRUIT, 37 entries for weeks 4 to 40, because
     * getFruitImg and getFetusData both index with max(0, week - 4).
     */
    private static final int[] IMG = {R.drawable.fruit_poppy_seed, R.drawable.fruit_sesame_seed,
            R.drawable.fruit_lentil, R.drawable.fruit_blueberry, R.drawable.fruit_raspberry,
            R.drawable.fruit_cherry, R.drawable.fruit_kumquat, R.drawable.fruit_fig,
            R.drawable.fruit_lime, R.drawable.fruit_lemon, R.drawable.fruit_peach,
            R.drawable.fruit_pear, R.drawable.fruit_pomegranate, R.drawable.fruit_turnip,
            R.drawable.fruit_bell_pepper, R.drawable.fruit_mango, R.drawable.fruit_banana,
            R.drawable.fruit_carrot, R.drawable.fruit_sweet_potato, R.drawable.fruit_grapefruit,
            R.drawable.fruit_cantaloupe, R.drawable.fruit_cauliflower,
            R.drawable.fruit_head_of_lettuce, R.drawable.fruit_rutabaga,
            R.drawable.fruit_butternut_squash, R.drawable.fruit_cabbage, R.drawable.fruit_coconut,
            R.drawable.fruit_jicama, R.drawable.fruit_spaghetti_squash, R.drawable.fruit_pineapple,
            R.drawable.fruit_honeydew_melon, R.drawable.fruit_romaine_lettuce,
            R.drawable.fruit_papaya, R.drawable.fruit_winter_melon, R.drawable.fruit_pumpkin,
            R.drawable.fruit_watermelon, R.drawable.fruit_jackfruit};

    /**
     * Six authors used in rotation: quote i gets AUTHORS[i % 6], so quotes 0, 6, 12 and so on
     * share the first one.
     */
    private static final String[] AUTHORS = {"A midwife", "A mother of three", "A new dad",
            "A grandmother", "A doula", "A first-time mom"};

    /**
     * The quote list keeps this order, so a quote's position here is its index in getMQuotes.
     */
    private static final String[] QUOTES = {
            "Your body is doing quiet, remarkable work every single day.",
            "A little patience now, a lifetime of cuddles later.",
            "Rest is not lazy; it is part of growing a person.",
            "Each week brings your little one a bit closer to your arms.",
            "You are already a parent in every way that matters.",
            "Tiny fingers are forming while you sleep tonight.",
            "Trust yourself. You know more than you think you do.",
            "Love grows faster than any belly.",
            "Slow down and talk for a while; your baby is listening.",
            "Some days are hard. You are still doing beautifully.",
            "Count the weeks, but also count the small joys.",
            "A nursery is just a room until someone small fills it.",
            "Ask for help. Nobody raises a child alone.",
            "Your heartbeat is the first song your baby knows.",
            "Be gentle with yourself; you are carrying a whole world.",
            "Every flutter reminds you that you are never alone.",
            "Nine months: long enough to get ready, short enough to treasure.",
            "There is no perfect parent, only a loving one.",
            "Drink some water, put your feet up and smile at your belly.",
            "The waiting is part of the story you will tell one day.",
            "Strong does not mean tireless. Take the nap.",
            "Your baby does not need a perfect home, just a warm one.",
            "Hope is the first gift you give your child.",
            "Today your little one grew a little more. So did you.",
            "Write down how you feel; one day you will love reading it.",
            "Sing to your belly. Nobody else needs to hear.",
            "Worry less about the plan and more about the love.",
            "Every parent starts out as a beginner.",
            "A kind word to yourself is good for both of you.",
            "Soon the footsteps in your house will include very small ones.",
            "Your arms are already practising for a lifetime of holding.",
            "You are building a person, one heartbeat at a time.",
            "A calm home starts with a calm breath.",
            "The countdown ends with the best hello of your life.",
            "Every slow breath is a gift to you and your baby.",
            "Let the small things go; keep the big love close.",
            "It is fine not to have every answer yet.",
            "Little kicks today, little footsteps soon.",
            "Take a walk, feel the sun and tell your baby about it.",
            "Your family is growing, and so is your heart.",
            "Babies do not read calendars; they come when they are ready.",
            "What you feel right now is worth remembering.",
            "Each day of waiting is a day of getting ready.",
            "Comfortable shoes and a good friend help with almost anything.",
            "You already make someone feel safe.",
            "Laugh often; your baby can feel the joy.",
            "One day soon, a tiny hand will hold your finger.",
            "Pregnancy is a season. Let yourself enjoy it.",
            "Pack the hospital bag early, then relax a little.",
            "Love is the one thing you cannot over-prepare.",
            "Your body knows this journey. Let it lead.",
            "Busy nights are coming; enjoy the quiet ones now.",
            "Every parent you admire once felt just as unsure.",
            "Share the news, share the joy, share the load.",
            "You are stronger than the tiredness you feel today.",
            "A baby changes your days and fills your heart.",
            "Celebrate each week. Every one is a milestone.",
            "Tiny socks, tiny hats and enormous love.",
            "Talk to your baby; the two of you are already friends.",
            "Slow mornings are good for growing babies.",
            "Your story as a family has already begun.",
            "Soon you will meet the person you have been dreaming of."};

    /**
     * Null until initializeData runs, and static, so every caller in the process shares one list.
     */
    private static Vector<Quote> mQuotes;

    /** Builds a fresh list of 41 entries, one per week 0 to 40. */
    static Vector<Fetus> getFetusData() {
        // A new Vector is built on each call, so a caller can change its copy without touching the
        // tables.
        Vector<Fetus> data = new Vector<>();
        // Weeks 0 to 3 have zero length and weight and reuse the week-4 comparison. Worked
        // example, week 14: 8.7 cm / 2.54 = 3.425 gives 3.43 inches. 43 g / 28.3495 = 1.517 gives
        // 1.52 oz, 43 / 453.592 = 0.095 gives 0.09 lb, and FRUIT[14 - 4] = FRUIT[10] is peach.
        for (int w = 0; w <= 40; w++)
            data.add(new Fetus(w, CM[w], GR[w], FRUIT[Math.max(0, w - 4)], round(CM[w] / 2.54),
                    round(GR[w] / 28.3495), round(GR[w] / 453.592)));
        return data;
    }

    /**
     * Rounds half up to two decimals: 3.4252 * 100 = 342.52 rounds to 343, and dividing by 100.0
     * gives 3.43. Math.round returns a long, and the division by 100.0 turns it back into a
     * double.
     */
    private static double round(double x) {return Math.round(x * 100) / 100.0;}

    /** Drawable id of the comparison image for a week from 0 to 40. */
    static int getFruitImg(int week) {return IMG[Math.max(0, week - 4)];}

    /** Starts an empty quote list; call before setPregnancyQuotes. */
    static void initializeData() {mQuotes = new Vector<>();}

    /** Refills the list with the 62 pregnancy quotes. */
    static void setPregnancyQuotes() {
        // Clearing first lets repeat calls refill the list instead of appending a second copy of
        // the 62 quotes. The call throws NullPointerException if initializeData has not created
        // the list yet.
        mQuotes.clear();
        // Every quote gets the category "pregnancy" and an author by rotation, e.g. index 7 gets
        // AUTHORS[7 % 6] = AUTHORS[1], "A mother of three".
        for (int i = 0; i < QUOTES.length; i++)
            mQuotes.add(new Quote("pregnancy", QUOTES[i], AUTHORS[i % AUTHORS.length]));
    }

    /**
     * Returns the shared Vector itself, not a copy; it is null before initializeData and empty
     * until setPregnancyQuotes runs.
     */
    static Vector<Quote> getMQuotes() {return mQuotes;}

}
