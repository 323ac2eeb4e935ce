/*
 * Holds the fixed data and the translated text of a world clock: 84 rows of city map data, a list
 * of city identifiers, 30 DST transition tables, 36 zone-rule rows, map image names, five DST
 * resource paths, and the names and labels for two language codes. Field initializers build all
 * the tables when an instance is created. The constructor then calls loadLanguage, which refills
 * the name vectors and label fields, and records the resource paths. Other code reads everything
 * by integer index, through public fields, getTransitionTable, getCityName, getZoneName and
 * getLanguageName, so the order of entries in each table and vector is what ties them together.
 * loadLanguage is public and can be called again on the same object to switch language.
 */
import java.io.IOException;
import java.util.Vector;

/**
 * Every table is an instance field built from array literals, so each ClockApp gets its own
 * arrays. A change made through a public field or a returned array affects only that instance.
 */
public class ClockApp {
	/**
	 * Filled by loadLanguage, whose two branches each add 85 names in the same fixed order. That
	 * order differs from the alphabetical cityIds. getCityName reads this vector directly by
	 * position.
	 */
	Vector cityNames; // Samoa, Los Angeles, ...
	/**
	 * Both language branches add 65 names at the same positions, so one zone index picks the
	 * matching name in either language. getZoneName reads it.
	 */
	Vector zoneNames; // UTC-8, CST, ...
	/**
	 * Twelve entries, with index 0 for the first month. A month number counted from 1 needs one
	 * subtracted before lookup, so 12 becomes index 11.
	 */
	Vector monthNames;
	/**
	 * Same order as monthNames. The en-UK list uses four letters for the ninth month, so display
	 * code cannot assume three-character abbreviations.
	 */
	Vector monthShortNames;
	/**
	 * Both branches add the same two entries in the same order, so indexes 0 and 1 name the same
	 * languages whichever language is loaded.
	 */
	Vector languageNames; // Names of languages (the language name is in the language itself)

	/**
	 * loadLanguage assigns these labels only in its en-UK and zh-TW branches. For any other code
	 * they keep the values from the previous call, or stay null if no call has matched yet.
	 */
	String automaticLabel, onLabel, offLabel, viewLabel, cityListLabel, exitLabel, backLabel;
	/**
	 * languageItem and languageLabel receive the same text in both branches.
	 */
	String deleteLabel, addFavouriteLabel, timeZoneSettingsLabel, languageItem;
	String favouritesLabel, timeZoneLabel, okLabel, mapCitiesLabel;
	/**
	 * The blankText fields start as empty strings, and loadLanguage never changes them, unlike the
	 * other labels on these lines.
	 */
	String dstLabel, languageLabel, blankText1 = "", blankText2 = "", blankText3 = "";
	/**
	 * amLabel and pmLabel are the same Latin strings in both branches, so only the hour labels
	 * differ between the languages here.
	 */
	String blankText4 = "", blankText5 = "", amLabel, pmLabel, hour24Label, hour12Label;
	/**
	 * The constructor assigns false, and nothing in this class sets it to true.
	 */
	boolean initialized;
	/**
	 * Nothing in this class assigns it, so it keeps the Java default, false, the 24-hour mode per
	 * the note.
	 */
	boolean hourFormat; // true: 12-hour clock with AM/PM

	/**
	 * Each city row holds seven ints. These rows must stay declared above cityPosTable: Java runs
	 * instance field initializers in source order, so a row declared below the table would still
	 * be null when the table literal is evaluated. The table holds references to these same
	 * arrays, so writing to cityPosTable[i][j] also changes the matching cityPosN row.
	 */
	int[] cityPos1 = {40, 0, 0, -1, 489, 338, 0};  
	int[] cityPos2 = {2, 1, 1, -1, 68, 165, 0};
	int[] cityPos3 = {45, 1, 1, -1, 574, 312, 0};
	int[] cityPos4 = {39, 1, 1, -1, 548, 322, 0};
	int[] cityPos5 = {79, 1, 1, -1, 971, 853, 0};
	int[] cityPos6 = {28, 1, 1, -1, 411, 327, 0};
	int[] cityPos7 = {53, 1, 1, 5, 610, 355, 0};
	int[] cityPos8 = {56, 1, 1, -1, 619, 307, 0};
	int[] cityPos9 = {64, 0, 0, -1, 763, 492, 0};
	int[] cityPos10 = {66, 0, 0, -1, 807, 310, 0};
	int[] cityPos11 = {35, 1, 1, -1, 519, 226, 0};
	int[] cityPos12 = {20, 0, 0, -1, 277, 566, 0};
	int[] cityPos13 = {15, 1, 1, -1, 285, 292, 0};
	int[] cityPos14 = {27, 0, 0, -1, 318, 838, 0};
	int[] cityPos15 = {47, 1, 1, 1, 571, 383, 0};
	int[] cityPos16 = {84, 0, 0, -1, 729, 434, 0};
	int[] cityPos17 = {77, 1, 1, -1, 898, 845, 0};
	int[] cityPos18 = {50, 0, 0, -1, 535, 835, 0};
	int[] cityPos19 = {23, 0, 0, -1, 298, 518, 0};
	int[] cityPos20 = {41, 0, 0, -1, 465, 355, 0};
	int[] cityPos21 = {9, 1, 1, -1, 239, 305, 0};
	int[] cityPos22 = {34, 1, 1, -1, 518, 201, 0};
	int[] cityPos23 = {32, 0, 0, -1, 436, 490, 0};
	int[] cityPos24 = {10, 1, 1, -1, 215, 358, 0};
	int[] cityPos25 = {83, 0, 0, -1, 701, 393, 0};
	int[] cityPos26 = {8, 1, 1, -1, 193, 317, 0};
	int[] cityPos27 = {14, 1, 1, -1, 251, 294, 0};
	int[] cityPos28 = {62, 0, 0, -1, 734, 429, 0};
	int[] cityPos29 = {30, 1, 1, -1, 464, 218, 0};
	int[] cityPos30 = {7, 1, 1, -1, 176, 213, 0};
	int[] cityPos31 = {63, 0, 0, -1, 777, 447, 0};
	int[] cityPos32 = {1, 0, 0, -1, 51, 452, 0};
	int[] cityPos33 = {43, 1, 1, -1, 551, 165, 0};
	int[] cityPos34 = {68, 0, 0, -1, 799, 434, 0};
	int[] cityPos35 = {44, 1, 1, -1, 562, 302, 0};
	int[] cityPos36 = {65, 0, 0, -1, 779, 637, 0};
	/**
	 * The second and third values are 0 or 1 and are equal in every row except this one. The
	 * fourth value is -1 everywhere except cityPos7, 15, 37, 69 and 70. Code reading a row should
	 * treat these values as data, not assume they match.
	 */
	int[] cityPos37 = {46, 1, 0, 2, 579, 373, 0};
	int[] cityPos38 = {49, 0, 0, -1, 562, 774, 0};
	/**
	 * The last value is 0 in every row except cityPos39, 53, 56, 76 and 84, so a reader that
	 * treats it as an optional extra must still handle the nonzero rows.
	 */
	int[] cityPos39 = {81, 0, 0, -1, 668, 355, 16200000};
	int[] cityPos40 = {59, 0, 0, -1, 670, 416, 0};
	int[] cityPos41 = {48, 0, 0, -1, 573, 487, 0};
	int[] cityPos42 = {42, 0, 0, -1, 494, 543, 0};
	int[] cityPos43 = {60, 0, 0, -1, 687, 378, 0};
	int[] cityPos44 = {21, 0, 0, -1, 269, 678, 0};
	int[] cityPos45 = {31, 1, 1, -1, 485, 228, 0};
	int[] cityPos46 = {6, 1, 1, -1, 158, 355, 0};
	int[] cityPos47 = {38, 1, 1, -1, 471, 307, 0};
	int[] cityPos48 = {69, 0, 0, -1, 820, 490, 0};
	int[] cityPos49 = {57, 0, 0, -1, 644, 734, 0};
	int[] cityPos50 = {55, 0, 0, -1, 594, 444, 0};
	int[] cityPos51 = {11, 1, 1, -1, 207, 452, 0};
	int[] cityPos52 = {19, 1, 1, -1, 260, 409, 0};
	int[] cityPos53 = {52, 1, 1, -1, 589, 198, 10800000};
	int[] cityPos54 = {82, 0, 0, -1, 688, 464, 0};
	int[] cityPos55 = {17, 1, 1, -1, 278, 302, 0};
	int[] cityPos56 = {61, 1, 1, -1, 680, 221, 21600000};
	int[] cityPos57 = {74, 0, 0, -1, 863, 345, 0};
	int[] cityPos58 = {12, 1, 1, -1, 275, 272, 0};
	int[] cityPos59 = {36, 1, 1, -1, 489, 250, 0};
	int[] cityPos60 = {71, 0, 0, -1, 807, 822, 0};
	int[] cityPos61 = {16, 1, 1, -1, 273, 312, 0};
	int[] cityPos62 = {22, 0, 0, -1, 299, 464, 0};
	int[] cityPos63 = {29, 0, 0, -1, 426, 140, 0};
	int[] cityPos64 = {25, 0, 0, -1, 363, 754, 0};
	int[] cityPos65 = {54, 0, 0, -1, 614, 421, 0};
	int[] cityPos66 = {37, 1, 1, -1, 520, 297, 0};
	int[] cityPos67 = {0, 0, 0, -1, 11, 693, 0};
	int[] cityPos68 = {5, 1, 1, -1, 144, 333, 0};
	int[] cityPos69 = {24, 1, 1, 3, 286, 832, 0};
	int[] cityPos70 = {26, 1, 1, 1, 351, 764, 0};
	int[] cityPos71 = {4, 1, 1, -1, 143, 259, 0};
	int[] cityPos72 = {72, 0, 0, -1, 837, 332, 0};
	int[] cityPos73 = {67, 0, 0, -1, 821, 373, 0};
	int[] cityPos74 = {70, 0, 0, -1, 772, 581, 0};
	int[] cityPos75 = {78, 0, 0, -1, 926, 650, 0};
	int[] cityPos76 = {51, 1, 1, -1, 569, 165, 10800000};
	int[] cityPos77 = {33, 1, 1, -1, 533, 173, 0};
	int[] cityPos78 = {76, 1, 1, -1, 902, 832, 0};
	int[] cityPos79 = {80, 1, 1, -1, 627, 343, 0};
	int[] cityPos80 = {73, 0, 0, -1, 873, 338, 0};
	int[] cityPos81 = {13, 1, 1, -1, 265, 279, 0};
	int[] cityPos82 = {3, 1, 1, -1, 141, 246, 0};
	int[] cityPos83 = {18, 1, 1, -1, 269, 320, 0};
	/**
	 * cityPosTable lists these 84 rows in numeric order, so cityPosTable[k] is cityPos(k+1). The
	 * rows are not sorted by their first value, so a search on that value has to scan rather than
	 * index.
	 */
	int[] cityPos84 = {58, 1, 1, -1, 641, 190, 18000000};

	// A table of city map data
	public int[][] cityPosTable = {cityPos1, cityPos2, cityPos3, cityPos4, cityPos5, cityPos6,
			cityPos7, cityPos8, cityPos9, cityPos10, cityPos11, cityPos12,
			cityPos13, cityPos14, cityPos15, cityPos16, cityPos17, cityPos18,
			cityPos19, cityPos20, cityPos21, cityPos22, cityPos23, cityPos24,
			cityPos25, cityPos26, cityPos27, cityPos28, cityPos29, cityPos30,
			cityPos31, cityPos32, cityPos33, cityPos34, cityPos35, cityPos36,
			cityPos37, cityPos38, cityPos39, cityPos40, cityPos41, cityPos42,
			cityPos43, cityPos44, cityPos45, cityPos46, cityPos47, cityPos48,
			cityPos49, cityPos50, cityPos51, cityPos52, cityPos53, cityPos54,
			cityPos55, cityPos56, cityPos57, cityPos58, cityPos59, cityPos60,
			cityPos61, cityPos62, cityPos63, cityPos64, cityPos65, cityPos66,
			cityPos67, cityPos68, cityPos69, cityPos70, cityPos71, cityPos72,
			cityPos73, cityPos74, cityPos75, cityPos76, cityPos77, cityPos78,
			cityPos79, cityPos80, cityPos81, cityPos82, cityPos83, cityPos84 };

	// City identifiers, in alphabetical order
	public String[] cityIds = {"Algiers", "Anchorage", "Ankara", "Athens", "Auckland",
			"Azores", "Baghdad", "Baku", "Bangkok", "Beijing", "Berlin",
			"Bogota", "Boston", "BuenosAires", "Cairo", "Calcutta", "Canberra",
			"CapeTown", "Caracas", "Casablanca", "Chicago", "Copenhagen",
			"Dakar", "Dallas", "Delhi", "Denver", "Detroit", "Dhaka", "Dublin",
			"Edmonton", "HaNoi", "HawaiianIslands", "Helsinki", "HongKong",
			"Istanbul", "Jakarta", "Jerusalem", "Johannesburg", "Kabul",
			"Karachi", "Khartoum", "Lagos", "Lahore", "Lima", "London",
			"LosAngeles", "Madrid", "Manila", "Mauritius", "Mecca", "MexicoCity",
			"Miami", "Moscow", "Mumbai", "NewYork", "Omsk", "Osaka", "Ottawa",
			"Paris", "Perth", "Philadelphia", "PuertoRico", "Reykjavik",
			"RioDeJaneiro", "Riyadh", "Rome", "Samoa", "SanFrancisco", "Santiago",
			"SaoPaulo", "Seattle", "Seoul", "Shanghai", "Singapore",
			"SolomonIslands", "StPetersburg", "Stockholm", "Sydney", "Tehran",
			"Tokyo", "Toronto", "Vancouver", "WashingtonDC", "Yekaterinburg" };

	// DST transition tables
	int[] dstTable1 = {108104400, 109918800, 111249360, 113063760, 114394320, 116208720, 117539280, 
			119353680, 120744720, 122498640, 123889680, 125643600, 127034640, 128849040, 130179600,
			131994000, 133324560, 135138960, 136530000, 138283920, 139674960, 141428880};

	/**
	 * dstTable1 through dstTable6 hold identical values but are separate arrays. Editing one
	 * through transitionTables or getTransitionTable does not change the others.
	 */
	int[] dstTable2 = {108104400, 109918800, 111249360, 113063760, 114394320, 116208720, 117539280, 
			119353680, 120744720, 122498640, 123889680, 125643600, 127034640, 128849040, 130179600,
			131994000, 133324560, 135138960, 136530000, 138283920, 139674960, 141428880};

	int[] dstTable3 = {108104400, 109918800, 111249360, 113063760, 114394320, 116208720, 117539280, 
			119353680, 120744720, 122498640, 123889680, 125643600, 127034640, 128849040, 130179600,
			131994000, 133324560, 135138960, 136530000, 138283920, 139674960, 141428880};

	int[] dstTable4 = {108104400, 109918800, 111249360, 113063760, 114394320, 116208720, 117539280, 
			119353680, 120744720, 122498640, 123889680, 125643600, 127034640, 128849040, 130179600,
			131994000, 133324560, 135138960, 136530000, 138283920, 139674960, 141428880};

	int[] dstTable5 = {108104400, 109918800, 111249360, 113063760, 114394320, 116208720, 117539280, 
			119353680, 120744720, 122498640, 123889680, 125643600, 127034640, 128849040, 130179600,
			131994000, 133324560, 135138960, 136530000, 138283920, 139674960, 141428880};

	int[] dstTable6 = {108104400, 109918800, 111249360, 113063760, 114394320, 116208720, 117539280, 
			119353680, 120744720, 122498640, 123889680, 125643600, 127034640, 128849040, 130179600,
			131994000, 133324560, 135138960, 136530000, 138283920, 139674960, 141428880};

	/**
	 * Every DST table holds 22 values that rise from left to right. Keep that order when editing,
	 * and keep the count equal across tables if callers walk them with a fixed length.
	 */
	int[] dstTable7 = {109728000, 111058560, 112872960, 114203520, 116078400, 117348480, 119223360,
			120493440, 122368320, 123698880, 125513280, 126843840, 128658240, 129988800, 131803200,
			133133760, 135008640, 136278720, 138153600, 139423680, 141298560, 142629120};

	int[] dstTable8 = {109978560, 110885760, 113123520, 114030720, 116268480, 117175680, 119413440,
			120320640, 122558400, 123465600, 125703360, 126671040, 128908800, 129816000, 132053760,
			132960960, 135198720, 136105920, 138343680, 139250880, 141488640, 142404480};

	int[] dstTable9 = {108042480, 109917360, 111187440, 113062320, 114332400, 116207280, 117477360,
			119352240, 120682800, 122497200, 123827760, 125642160, 126972720, 128847600, 130117680,
			131992560, 133262640, 135137520, 136468080, 138282480, 139613040, 141427440};

	int[] dstTable10 = {108043560, 109918440, 111188520, 113063400, 114333480, 116208360, 117478440,
			119353320, 120683880, 122498280, 123828840, 125643240, 126973800, 128848680, 130118760,
			131993640, 133263720, 135138600, 136469160, 138283560, 139614120, 141428520};

	/**
	 * dstTable11, 15, 18 to 24, 26 and 27 hold the same values, while dstTable10 and dstTable13
	 * differ from them only slightly. Compare values before merging or reusing one of these.
	 */
	int[] dstTable11 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800,
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};

	int[] dstTable12 = {108087120, 109417680, 111232080, 112562640, 114437520, 115707600, 117582480, 
			118913040, 120727440, 122058000, 123872400, 125202960, 127017360, 128347920, 130162320,
			131492880, 133367760, 134698320, 136512720, 137843280, 139657680, 140988240};

	int[] dstTable13 = {108044280, 109919160, 111189240, 113064120, 114334200, 116209080, 117479160,
			119354040, 120684600, 122499000, 123829560, 125643960, 126974520, 128849400, 130119480,
			131994360, 133264440, 135139320, 136469880, 138284280, 139614840, 141429240};

	int[] dstTable14 = {108328320, 109650240, 111473280, 112795200, 114618240, 115940160, 117763200, 
			119085120, 120908160, 122230080, 124053120, 125375040, 127258560, 128580480, 130403520,
			131725440, 133548480, 134870400, 136693440, 138015360, 139838400, 141160320};

	int[] dstTable15 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};

	int[] dstTable16 = {108077760, 109658880, 111231360, 112812480, 114384960, 115966080, 117538560,
			119119680, 120700800, 122281920, 123854400, 125435520, 127008000, 128589120, 130161600,
			131742720, 133323840, 134904960, 136477440, 138058560, 139631040, 141212160};

	int[] dstTable17 = {107974080, 109581120, 111136320, 112743360, 114289920, 115896960, 117443520,
			119050560, 120597120, 122204160, 123759360, 125366400, 126912960, 128520000, 130066560,
			131673600, 133220160, 134827200, 136382400, 137989440, 139536000, 141143040};

	int[] dstTable18 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};

	int[] dstTable19 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};
	
	int[] dstTable20 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};
	
	int[] dstTable21 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};
	
	int[] dstTable22 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};
	
	int[] dstTable23 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};
	
	int[] dstTable24 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};
	
	/**
	 * This is the dstTable11 sequence shifted one place. It drops 108043920 from the front and
	 * adds 142759440 at the end, so it still has 22 entries.
	 */
	int[] dstTable25 = {109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 119353680,
			120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120, 131994000,
			133264080, 135138960, 136469520, 138283920, 139614480, 141428880, 142759440};

	int[] dstTable26 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};

	int[] dstTable27 = {108043920, 109918800, 111188880, 113063760, 114333840, 116208720, 117478800, 
			119353680, 120684240, 122498640, 123829200, 125643600, 126974160, 128849040, 130119120,
			131994000, 133264080, 135138960, 136469520, 138283920, 139614480, 141428880};

	int[] dstTable28 = {109918800, 111128400, 113063760, 114273360, 116208720, 117418320, 119353680,
			120684240, 122498640, 123716880, 125643600, 126913680, 128849040, 130058640, 131994000,
			133203600, 135138960, 136348560, 138283920, 139493520, 141428880, 142638480};

	int[] dstTable29 = {108035280, 109910160, 111180240, 113055120, 114325200, 116200080, 117530640, 
			119345040, 120675600, 122490000, 123820560, 125695440, 126965520, 128840400, 130110480,
			131985360, 133315920, 135130320, 136460880, 138275280, 139605840, 141420240};

	int[] dstTable30 = {109426320, 111240720, 112571280, 114385680, 115716240, 117591120, 118861200, 
			120736080, 122066640, 123881040, 125211600, 127026000, 128356560, 130170960, 131501520,
			133376400, 134646480, 136521360, 137851920, 139666320, 140996880, 142811280};

	/**
	 * Lists all 30 tables once each but not in numeric order, so getTransitionTable(i) does not
	 * return dstTable(i+1). For example, index 0 is dstTable25, index 3 is dstTable7 and index 27
	 * is dstTable1. Like cityPosTable, it must come after every table it names and it holds
	 * references, not copies. Reordering this list changes what every stored table index refers
	 * to.
	 */
	public int[][] transitionTables = {dstTable25, dstTable8, dstTable14, dstTable7, dstTable17, 
			dstTable16, dstTable12, dstTable28, dstTable10, dstTable11, dstTable24, dstTable26, 
			dstTable27, dstTable13, dstTable15, dstTable18, dstTable19, dstTable20, dstTable21, 
			dstTable22, dstTable23, dstTable9, dstTable6, dstTable5, dstTable4, dstTable3, dstTable2, 
			dstTable1, dstTable29, dstTable30};

	// Resource paths of the DST table files
	public Vector dstFiles;

	// Table of time zone rules
	int[] zoneRule1 = {48, 36000000, 0, 1, 0, 840, 319, 144, 38, 319, 144, 14, -1, -1, 77, 16};
	/**
	 * The rows differ in length. None has fewer than 14 entries, and zoneRule30 has 24, so code
	 * that reads past index 13 must check the row's length first.
	 */
	int[] zoneRule2 = {61, -14400000, 0, 1, 3, 270, 100, 0, 32, 101, 127, 5, -1, 8, 68 };
	int[] zoneRule3 = {60, 7200000, 0, 1, 2, 520, 187, 0, 42, 202, 67, 17, -1, 35, 14 };
	int[] zoneRule4 = {35, 19800000, 3600000, 0, -1, 660, 244, 62, 22, 0, 0, -1, -1, -1, 53, 24, 15};
	int[] zoneRule5 = {29, 12600000, 3600001, 1, 4, 580, 221, 57, 23, 222, 58, 0, -1, -1, 78, 38};
	int[] zoneRule6 = {62, 10800000, 0, 1, 5, 560, 203, 0, 43, 212, 61, 18, -1, -1, 6 };
	int[] zoneRule7 = {46, 34200000, 0, 1, 0, 820, 305, 121, 24, 308, 140, 52, -1, -1 };
	int[] zoneRule8 = {64, 43200000, 0, 1, 7, 950, 332, 0, 40, 345, 154, 15, -1, -1, 4 };
	int[] zoneRule9 = {63, -14400000, 0, 1, 1, 270, 80, 0, 32, 113, 120, 7, -1, -1 };
	int[] zoneRule10 = {63, -10800000, 0, 1, 1, 320, 102, 0, 31, 118, 127, 3, -1, -1, 63, 69, 13 };
	int[] zoneRule11 = {21, 0, 0, 1, 8, 440, 148, 0, 25, 165, 0, 1, -1, -1, 44, 28, 22, 62, 19 };
	int[] zoneRule12 = {23, 3600000, 0, 1, 9, 480, 163, 0, 41, 167, 0, 13, -1, -1, 76, 21, 
			10, 58, 65, 46, 0, 41};
	int[] zoneRule13 = {47, 36000000, 2, 1, 10, 840, 302, 0, 38, 302, 0, -1, -1, 0 };
	int[] zoneRule14 = {50, 39600000, 2, 1, 11, 880, 315, 0, 39, 0, 0, -1, -1, -1, 74};
	int[] zoneRule15 = {52, 43200000, 2, 1, 12, 950, 332, 0, 40, 0, 0, -1, -1, 7 };
	int[] zoneRule16 = {25, 7200000, 0, 1, 13, 520, 187, 0, 42, 196, 0, 16, -1, 2, 32, 34, 2, 36, 
			37, 17, 3 };
	int[] zoneRule17 = {27, 10800000, 2, 1, 14, 560, 203, 0, 43, 203, 0, -1, -1, 5, 75, 
			52, 64, 49, 40};
	int[] zoneRule18 = {31, 14400000, 2, 1, 15, 600, 218, 0, 44, 0, 0, -1, -1, -1, 7, 48 };
	int[] zoneRule19 = {34, 18000000, 2, 1, 16, 640, 223, 0, 45, 224, 41, 19, -1, -1, 
			83, 39, 42};
	int[] zoneRule20 = {39, 21600000, 2, 1, 17, 680, 242, 0, 46, 243, 37, 20, -1, -1, 
			55, 27 };
	int[] zoneRule21 = {41, 25200000, 2, 1, 18, 720, 252, 0, 47, 0, 0, -1, -1, -1, 
			30, 8, 35};
	int[] zoneRule22 = {42, 28800000, 2, 1, 19, 760, 253, 0, 48, 0, 0, -1, -1, 34, 
			9, 72, 33, 47, 73, 59 };
	int[] zoneRule23 = {44, 32400000, 2, 1, 20, 800, 283, 0, 49, 0, 0, -1, -1, -1, 
			71, 79, 56 };
	int[] zoneRule24 = {20, -3600000, 0, 1, 8, 400, 142, 0, 29, 0, 0, -1, -1, -1, 5 };
	int[] zoneRule25 = {2, -36000000, 0, 0, -1, 40, 0, 0, 26, 0, 0, -1, -1, -1, 31 };
	int[] zoneRule26 = {1, -39600000, 0, 0, -1, 0, 349, 0, 28, 0, 0, -1, 27, -1, 66 };
	int[] zoneRule27 = {19, -7200000, 0, 0, -1, 360, 137, 0, 30, 0, 0, -1, -1, -1 };
	int[] zoneRule28 = {18, -10800000, 0, 1, 21, 320, 102, 0, 31, 107, 0, 2, -1, 9 };
	int[] zoneRule29 = {14, -14400000, 0, 1, 22, 300, 100, 0, 32, 100, 0, 4, -1, 1, 61, 18 };
	int[] zoneRule30 = {12, -18000000, 0, 1, 23, 240, 84, 0, 33, 84, 0, 8, -1, -1, 57, 80, 26, 12, 60, 
			54, 82, 51, 11, 43};
	int[] zoneRule31 = {10, -21600000, 0, 1, 24, 200, 64, 0, 34, 66, 0, 9, -1, -1, 20, 23, 50};
	int[] zoneRule32 = {8, -25200000, 0, 1, 25, 160, 36, 0, 35, 38, 0, 10, -1, -1, 29, 25 };
	int[] zoneRule33 = {6, -28800000, 0, 1, 26, 120, 32, 0, 36, 33, 0, 11, -1, -1, 81, 70, 67, 45 };
	int[] zoneRule34 = {4, -32400000, 0, 1, 27, 80, 0, 0, 37, 6, 0, 12, -1, -1, 1 };
	int[] zoneRule35 = {59, 28800000, 0, 1, 28, 760, 253, 0, 48, 277, 39, 50, -1, -1};
	int[] zoneRule36 = {58, 7200000, 0, 1, 29, 520, 187, 0, 42, 188, 129, 51, -1, -1 };

	/**
	 * Declared after its 36 rows for the same initializer-order reason as cityPosTable. Unlike
	 * that table it is package-private, and this class has no accessor for it.
	 */
	int[][] zoneRules = {zoneRule1, zoneRule2, zoneRule3, zoneRule4, zoneRule5, 
			zoneRule6, zoneRule7, zoneRule8, zoneRule9, zoneRule10, zoneRule11, 
			zoneRule12, zoneRule13, zoneRule14, zoneRule15, zoneRule16, zoneRule17, 
			zoneRule18, zoneRule19, zoneRule20, zoneRule21, zoneRule22, zoneRule23, 
			zoneRule24, zoneRule25, zoneRule26, zoneRule27, zoneRule28, zoneRule29, 
			zoneRule30, zoneRule31, zoneRule32, zoneRule33, zoneRule34, zoneRule35, 
			zoneRule36};

	// Map image file names
	String[] imageNames = {"wc_dst_iran.png", "wc_dst_minus0.png",
			"wc_dst_minus3_greenland.png", "wc_dst_minus3_southbrazil.png",
			"wc_dst_minus4.png", "wc_dst_minus4_chile.png",
			"wc_dst_minus4_paraguay.png", "wc_dst_minus4_southbrazil.png",
			"wc_dst_minus5.png", "wc_dst_minus6.png", "wc_dst_minus7.png",
			"wc_dst_minus8.png", "wc_dst_minus9.png", "wc_dst_plus1.png",
			"wc_dst_plus10_australia.png", "wc_dst_plus12_newzeeland.png",
			"wc_dst_plus2.png", "wc_dst_plus2_egypt.png",
			"wc_dst_plus3_iraq.png", "wc_dst_plus5_kazakhstan.png",
			"wc_dst_plus6_kazakhstan.png", "wc_maponly.png",
			"wc_tz_india_3.png", "wc_tz_iranafghanistan_3.png",
			"wc_tz_midaustralia_3.png", "wc_tz_minus0_3.png",
			"wc_tz_minus10_3.png", "wc_tz_minus11_3_1.png",
			"wc_tz_minus11_3_2.png", "wc_tz_minus1_3.png", "wc_tz_minus2_3.png",
			"wc_tz_minus3_3.png", "wc_tz_minus4_3.png", "wc_tz_minus5_3.png",
			"wc_tz_minus6_3.png", "wc_tz_minus7_3.png", "wc_tz_minus8_3.png",
			"wc_tz_minus9_3.png", "wc_tz_plus10_3.png", "wc_tz_plus11_3.png",
			"wc_tz_plus12_3.png", "wc_tz_plus1_3.png", "wc_tz_plus2_3.png",
			"wc_tz_plus3_3.png", "wc_tz_plus4_3.png", "wc_tz_plus5_3.png",
			"wc_tz_plus6_3.png", "wc_tz_plus7_3.png", "wc_tz_plus8_3.png",
			"wc_tz_plus9_3.png", "wc_dst_mongolia.png",
			"wc_dst_namibia.png", "wc_dst_southaustralia.png" };

	/**
	 * Constructor for ClockApp for the given language setting
	 */
	public ClockApp(String lang) {
		// A boolean field already defaults to false, so this only restates the value. All table
		// fields are already built at this point, because field initializers run before the
		// constructor body.
		initialized = false;
		
		// loadLanguage touches only the name vectors and label fields, so running it before
		// dstFiles is set up is harmless. An unknown code leaves the vectors empty and the labels
		// null, and a null code throws NullPointerException from lang.equals.
		loadLanguage(lang);
		
		// Exactly five paths are added, filling the capacity hint. Index 0 is the Iraq file
		// through index 4 the Brazil file. Only the path strings are stored; no file is opened
		// here.
		dstFiles = new Vector(5);
		dstFiles.addElement("/dsttables/Iraq.dst");
		dstFiles.addElement("/dsttables/Cairo.dst");
		dstFiles.addElement("/dsttables/Israel.dst");
		dstFiles.addElement("/dsttables/Chile.dst");
		dstFiles.addElement("/dsttables/Brazil.dst");
	}

	/**
	 * Returns a DST transition table.
	 * <table cellpadding=5><tr><td><b>Input:</b></td><td>
	 * index: index of the table</td></tr>
	 * <tr><td><b>Returns:</b></td><td>
	 * array of transition times</td></tr></table>
	 */
	public int[] getTransitionTable(int index) {
		// Returns the shared array, not a copy, so a caller that writes into it changes the table
		// for later callers too. An index outside 0 to 29 throws ArrayIndexOutOfBoundsException.
		// Example: getTransitionTable(27) returns dstTable1, whose first value is 108104400.
		return transitionTables[index];
	}
	
	/**
	 * Fills city names, zone names, month names and labels for the given language
	 * @param lang the abbreviation code for the language
	 */
	public void loadLanguage(String lang)
	{
		// New vectors replace the old ones on every call, so a second call switches language
		// instead of appending to the old lists. The numbers are only initial capacities: Vector
		// grows past them, as the 85 city names and 65 zone names do.
		cityNames = new Vector(84);
		monthNames = new Vector(12);
		monthShortNames = new Vector(12);
		zoneNames = new Vector(58);
		languageNames = new Vector(10);
		
		// Setting the language strings and names
		if (lang.equals("en-UK")) {
			
			// The language match above is exact and case-sensitive, so a code such as "en-uk" or
			// "en" falls through both branches and loads no text at all.
			automaticLabel = "Automatic";
			onLabel = "On";
			offLabel = "Off";
			exitLabel = "Exit";
			backLabel = "Back";
			deleteLabel = "Delete";
			addFavouriteLabel = "Add to favourites";
			timeZoneSettingsLabel = "Time zone settings";
			languageItem = "Language";
			favouritesLabel = "Favourites";
			timeZoneLabel = "Time zone";
			okLabel = "Ok";
			mapCitiesLabel = "Map (Cities)";
			dstLabel = "Daylight Saving Time";
			amLabel = "AM";
			pmLabel = "PM";
			hour24Label = "24 hour";
			hour12Label = "12 hour";
	
			languageLabel = "Language";
			viewLabel = "View";
			cityListLabel = "City list";
			
			// Add zone names
			zoneNames.addElement("UTC-12");	// UTC -12
			zoneNames.addElement("UTC-11");	// UTC -11
			zoneNames.addElement("UTC-10");	// UTC -10, TAHT
			// From here on the zone order is shared with the zh-TW branch. Adding or removing an
			// entry in one branch without the same change in the other shifts every later index in
			// that language only.
			zoneNames.addElement("HST - Hawaii-Aleutian Standard Time");
			zoneNames.addElement("UTC-9");	// UTC -9
			zoneNames.addElement("AKST - Alaska Standard Time");
			zoneNames.addElement("UTC-8");
			// A named zone sits right after the plain offset it shares, here index 6 then index 7.
			// Position alone links a name to its offset.
			zoneNames.addElement("PST");	// UTC -8
			zoneNames.addElement("UTC-7");

			zoneNames.addElement("MST"); // UTC -7
			zoneNames.addElement("UTC-6");	// UTC -6
			zoneNames.addElement("CST");	// UTC -6
			zoneNames.addElement("UTC-5");	// UTC -5

			zoneNames.addElement("EST");	// UTC -5
			zoneNames.addElement("UTC-4");	// UTC -4
			zoneNames.addElement("AST");	// UTC -4
			// Half-hour and 45-minute offsets get their own entries, so an index is not a count of
			// hours from UTC. Here index 16 is UTC-3:30, while UTC-4 is index 14.
			zoneNames.addElement("UTC-3:30");
			zoneNames.addElement("NST");				// UTC -3:30
			zoneNames.addElement("UTC-3");
			zoneNames.addElement("UTC-2");
			zoneNames.addElement("UTC-1");	// UTC -1
			zoneNames.addElement("UTC");				// UTC
			zoneNames.addElement("WET");				// WET
			zoneNames.addElement("UTC+1");	// UTC +1
			zoneNames.addElement("CET");				// CET, MEZ
			zoneNames.addElement("UTC+2");	// UTC +2
			zoneNames.addElement("EET");				// EET, OEZ
			zoneNames.addElement("UTC+3");
			zoneNames.addElement("MSK");				// MSK
			zoneNames.addElement("UTC+3:30");
			zoneNames.addElement("Iran");				// UTC +3:30, IRST
			zoneNames.addElement("UTC+4");
			zoneNames.addElement("UTC+4:30");			// UTC +4:30
			zoneNames.addElement("Afghanistan");
			zoneNames.addElement("UTC+5");				// UTC + 5
			zoneNames.addElement("UTC+5:30");			// UTC + 5:30
			zoneNames.addElement("IST");				// IST
			zoneNames.addElement("UTC+5:45");			// UTC + 5:45
			zoneNames.addElement("Nepal");
			zoneNames.addElement("UTC+6");				// UTC +6
			zoneNames.addElement("UTC+6:30");			// UTC +6:30
			zoneNames.addElement("UTC+7");				// UTC + 7
			zoneNames.addElement("UTC+8");				// UTC + 8
			zoneNames.addElement("AWST"); 			// AWST
			zoneNames.addElement("UTC+9");				// UTC + 9
			zoneNames.addElement("UTC+9:30");			// UTC + 9:30
			zoneNames.addElement("ACST"); 			// ACST
			// The stored text ends with a space, so a comparison with the string without the space
			// does not match.
			zoneNames.addElement("UTC+10 ");			// UTC + 10
			zoneNames.addElement("AEST"); 			// AEST
			zoneNames.addElement("UTC+10:30");			// UTC + 10:30
			zoneNames.addElement("UTC+11");				// UTC + 11
			zoneNames.addElement("UTC+11:30");			// UTC + 11:30
			zoneNames.addElement("UTC+12");				// UTC + 12
			zoneNames.addElement("UTC+12:45");
			zoneNames.addElement("UTC+13");				// UTC + 13, TOT
			zoneNames.addElement("UTC+14");				// UTC + 14
			// The last nine entries name regions rather than plain offsets and come after UTC+14.
			// Their indexes run from 56 to 64, and index 64 is the final one.
			zoneNames.addElement("French Polynesia");	// UTC-10/UTC-9:30 zone
			zoneNames.addElement("New Foundland");		// UTC-3:30 zone
			zoneNames.addElement("Namibia");		// UTC+1 zone
			zoneNames.addElement("Mongolia");		// UTC+7 zone
			zoneNames.addElement("Egypt");
			zoneNames.addElement("Chile");
			zoneNames.addElement("Iraq");
			zoneNames.addElement("Brazil");
			zoneNames.addElement("Auckland");

			// City names
			cityNames.addElement("Samoa");
			// Cities follow their own order here, not cityIds. Index 0 is Samoa and index 84 is
			// Calcutta, while cityIds starts with Algiers.
			cityNames.addElement("Hawaiian Islands");
			cityNames.addElement("Anchorage");
			cityNames.addElement("Vancouver");
			cityNames.addElement("Seattle");
			cityNames.addElement("San Francisco");
			cityNames.addElement("Los Angeles");
			cityNames.addElement("Edmonton");
			cityNames.addElement("Denver");
			cityNames.addElement("Chicago");
			cityNames.addElement("Dallas");
			cityNames.addElement("Mexico City");
			cityNames.addElement("Ottawa");
			cityNames.addElement("Toronto");
			cityNames.addElement("Detroit");
			cityNames.addElement("Boston");
			cityNames.addElement("Philadelphia");
			cityNames.addElement("New York");
			cityNames.addElement("Washington DC");
			cityNames.addElement("Miami");
			cityNames.addElement("Bogota");
			cityNames.addElement("Lima");
			cityNames.addElement("Puerto Rico");
			cityNames.addElement("Caracas");
			cityNames.addElement("Santiago");
			cityNames.addElement("Rio de Janeiro");
			cityNames.addElement("Sao Paulo");
			cityNames.addElement("Buenos Aires");
			cityNames.addElement("Azores");
			cityNames.addElement("Reykjavik");
			cityNames.addElement("Dublin");
			cityNames.addElement("London");
			cityNames.addElement("Dakar");
			cityNames.addElement("Stockholm");
			cityNames.addElement("Copenhagen");
			cityNames.addElement("Berlin");
			cityNames.addElement("Paris");
			cityNames.addElement("Rome");
			cityNames.addElement("Madrid");
			cityNames.addElement("Athens");
			cityNames.addElement("Algiers");
			cityNames.addElement("Casablanca");
			cityNames.addElement("Lagos");
			cityNames.addElement("Helsinki");
			// As with the UTC+10 zone entry, this name is stored with a trailing space, which
			// shows up in exact comparisons and width measurements.
			cityNames.addElement("Istanbul ");
			cityNames.addElement("Ankara");
			cityNames.addElement("Jerusalem");
			cityNames.addElement("Cairo");
			cityNames.addElement("Khartoum");
			cityNames.addElement("Johannesburgh");
			cityNames.addElement("Cape Town");
			cityNames.addElement("St Petersburg");
			cityNames.addElement("Moscow");
			cityNames.addElement("Baghdad");
			cityNames.addElement("Riyadh");
			cityNames.addElement("Mecca");
			cityNames.addElement("Baku");
			cityNames.addElement("Mauritius");
			cityNames.addElement("Yekaterinburg");
			cityNames.addElement("Karachi");
			cityNames.addElement("Lahore");
			cityNames.addElement("Omsk");
			cityNames.addElement("Dhaka");
			cityNames.addElement("Hanoi");
			cityNames.addElement("Bangkok");
			cityNames.addElement("Jakarta");
			cityNames.addElement("Beijing");
			cityNames.addElement("Shanghai");
			cityNames.addElement("Hong Kong");
			cityNames.addElement("Manila");
			cityNames.addElement("Singapore");
			cityNames.addElement("Perth");
			cityNames.addElement("Seoul");
			cityNames.addElement("Tokyo");
			cityNames.addElement("Osaka");
			cityNames.addElement("Alice Springs");
			cityNames.addElement("Sydney");
			cityNames.addElement("Canberra");
			cityNames.addElement("Solomon Islands");
			cityNames.addElement("Auckland");
			cityNames.addElement("Teheran");
			cityNames.addElement("Kabul");
			cityNames.addElement("Mumbai");
			cityNames.addElement("Delhi");
			cityNames.addElement("Calcutta");
			
			// Month names
			monthNames.addElement("January");
			// Index 0 is January here, matching the zero-based position used by getters that read
			// this vector.
			monthNames.addElement("February");
			monthNames.addElement("March");
			monthNames.addElement("April");
			monthNames.addElement("May");
			monthNames.addElement("June");
			monthNames.addElement("July");
			monthNames.addElement("August");
			monthNames.addElement("September");
			monthNames.addElement("October");
			monthNames.addElement("November");
			monthNames.addElement("December");
			// Short names use the same positions as the full names, so one index serves both
			// lists.
			monthShortNames.addElement("Jan");
			monthShortNames.addElement("Feb");
			monthShortNames.addElement("Mar");
			monthShortNames.addElement("Apr");
			monthShortNames.addElement("May");
			monthShortNames.addElement("Jun");
			monthShortNames.addElement("Jul");
			monthShortNames.addElement("Aug");
			monthShortNames.addElement("Sept");
			monthShortNames.addElement("Oct");
			monthShortNames.addElement("Nov");
			monthShortNames.addElement("Dec");

			// languages names
			languageNames.addElement("English");
			// Written as a Unicode escape sequence. Both branches add these same two strings, so
			// the language list shows each language in its own script whatever is loaded.
			languageNames.addElement("\u4e2d\u6587");
		}

		// A separate if rather than else-if is harmless, because one string cannot equal both
		// codes. A code matching neither branch leaves the freshly cleared vectors empty.
		if (lang.equals("zh-TW")) {
			// The zh-TW texts are written as Unicode escapes so the source stays ASCII. Every
			// label set in the en-UK branch must also be set here, or it would keep the previous
			// language's text after a switch.
			automaticLabel = "\u81ea\u52d5";
			onLabel = "\u958b\u555f";
			offLabel = "\u95dc\u9589";
			exitLabel = "\u96e2\u958b";
			backLabel = "\u4e0a\u4e00\u6b65";
			deleteLabel = "\u522a\u9664";
			addFavouriteLabel = "\u52a0\u5165\u559c\u611b\u57ce\u5e02\u540d\u55ae";
			timeZoneSettingsLabel = "\u6642\u5340\u8a2d\u5b9a";
			languageItem = "\u8a9e\u8a00";
			favouritesLabel = "\u559c\u611b\u57ce\u5e02\u540d\u55ae";
			timeZoneLabel = "\u6642\u5340";
			okLabel = "\u78ba\u5b9a";
			mapCitiesLabel = "\u5730\u5716\uff08\u57ce\u5e02\uff09";
			dstLabel = "\u65e5\u5149\u7bc0\u7d04\u6642\u9593";
			// The AM/PM markers stay Latin in this language as well.
			amLabel = "AM";
			pmLabel = "PM";
			hour24Label = "24 \u5c0f\u6642\u6642\u5236";
			hour12Label = "12 \u5c0f\u6642\u6642\u5236";

			languageLabel = "\u8a9e\u8a00";
			viewLabel = "\u6aa2\u8996\u65b9\u5f0f";
			cityListLabel = "\u57ce\u5e02\u6e05\u55ae";

			// Same 65 positions as the en-UK zone list, so index 13 is the EST entry in both and
			// index 21 is the plain UTC entry.
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 12");	// UTC -12
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 11");	// UTC -11
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 10");	// UTC -10, TAHT
			zoneNames.addElement("HST - \u590f\u5a01\u5937\u2500\u963f\u7559\u7533\u6a19\u6e96\u6642\u9593");	// HST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 9");
			zoneNames.addElement("AKST - \u963f\u62c9\u65af\u52a0\u6a19\u6e96\u6642\u9593");	// AKST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 8");
			zoneNames.addElement("\u592a\u5e73\u6d0b\u6a19\u6e96\u6642\u9593");		// PST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 7");	// GMT -7
			zoneNames.addElement("\u5c71\u5340\u6a19\u6e96\u6642\u9593"); // MST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593-6");	// GMT -6
			zoneNames.addElement("CST");				// CST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593-5");	// GMT -5
			zoneNames.addElement("EST");				// EST

			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593-4");	// GMT -4
			zoneNames.addElement("\u5927\u897f\u6d0b\u6a19\u6e96\u6642\u9593");				// AST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 3:30");	// UTC-3:30
			zoneNames.addElement("\u7d10\u82ac\u862d\u6a19\u6e96\u6642\u9593");					// NST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 3");	// UTC-3
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 2");	// UTC-2
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 - 1");	// GMT-1
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593");				// GMT (in English: UTC)
			zoneNames.addElement("\u897f\u90e8\u6b50\u6d32\u6642\u9593");				// WET
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 1");
			zoneNames.addElement("\u4e2d\u90e8\u6b50\u6d32\u6642\u9593");				// CET
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 2");
			zoneNames.addElement("\u6b50\u6d32\u6771\u90e8\u6642\u9593");	// EET
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 3");	// UTC+3
			zoneNames.addElement("MSK");				// MSK
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 3:30");
			zoneNames.addElement("\u4f0a\u6717");			// IRST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 4");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 4:30");
			zoneNames.addElement("\u963f\u5bcc\u6c57");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 5");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 5:30");
			zoneNames.addElement("\u4ee5\u8272\u5217\u6a19\u6e96\u6642\u9593");				// IST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 5:45");	// UTC+5:45
			zoneNames.addElement("\u5c3c\u6cca\u723e");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 6");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 6:30");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 7");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 8");
			zoneNames.addElement("\u6fb3\u5927\u5229\u4e9e\u897f\u90e8\u6a19\u6e96\u6642\u9593");				// AWST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 9");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 9:30");
			zoneNames.addElement("\u6fb3\u5927\u5229\u4e9e\u4e2d\u90e8\u6a19\u6e96\u6642\u9593");				// ACST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 10");
			zoneNames.addElement("\u6fb3\u5927\u5229\u4e9e\u6771\u90e8\u6a19\u6e96\u6642\u9593");				// AEST
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 10:30");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 11");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 11:30");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 12");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 12:45");
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 13");	// UTC+13
			zoneNames.addElement("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 14");
			// The nine region entries start here at index 56, matching the en-UK list.
			zoneNames.addElement("\u6cd5\u5c6c\u6ce2\u7acb\u5c3c\u897f\u4e9e");
			zoneNames.addElement("\u7d10\u82ac\u862d");		// UTC-3:30 zone
			zoneNames.addElement("\u7d0d\u7c73\u6bd4\u4e9e");		// UTC+1 zone
			zoneNames.addElement("\u8499\u53e4");		// UTC+7 zone
			zoneNames.addElement("\u57c3\u53ca");
			zoneNames.addElement("\u667a\u5229");
			zoneNames.addElement("\u4f0a\u62c9\u514b");
			zoneNames.addElement("\u5df4\u897f");
			zoneNames.addElement("\u5967\u514b\u862d");

			// City names
			cityNames.addElement("\u85a9\u6469\u723e");
			cityNames.addElement("\u590f\u5a01\u5937\u7fa4\u5cf6");
			cityNames.addElement("\u5b89\u514b\u62c9\u6cbb");
			cityNames.addElement("\u6eab\u54e5\u83ef");
			cityNames.addElement("\u897f\u96c5\u5716");
			cityNames.addElement("\u820a\u91d1\u5c71");
			cityNames.addElement("\u6d1b\u6749\u78ef");
			cityNames.addElement("\u827e\u5f97\u8499\u541e");
			cityNames.addElement("\u4e39\u4f5b");
			cityNames.addElement("\u829d\u52a0\u54e5");
			cityNames.addElement("\u9054\u62c9\u65af");
			cityNames.addElement("\u58a8\u897f\u54e5\u57ce");
			cityNames.addElement("\u6e25\u592a\u83ef");
			cityNames.addElement("\u591a\u502b\u591a");
			cityNames.addElement("\u5e95\u7279\u5f8b");
			cityNames.addElement("\u6ce2\u58eb\u9813");
			cityNames.addElement("\u8cbb\u57ce");
			cityNames.addElement("\u7d10\u7d04");
			cityNames.addElement("\u83ef\u76db\u9813\u7279\u5340");
			cityNames.addElement("\u9081\u963f\u5bc6");
			cityNames.addElement("\u6ce2\u54e5\u5927");
			cityNames.addElement("\u5229\u99ac");
			cityNames.addElement("\u6ce2\u591a\u9ece\u5404");
			cityNames.addElement("\u5361\u62c9\u5361\u65af");
			cityNames.addElement("\u8056\u5730\u7259\u54e5");
			cityNames.addElement("\u91cc\u7d04\u71b1\u5167\u76e7");
			cityNames.addElement("\u8056\u4fdd\u7f85");
			cityNames.addElement("\u5e03\u5b9c\u8afe\u65af\u611b\u9e97\u65af");
			cityNames.addElement("\u4e9e\u901f\u723e");
			cityNames.addElement("\u96f7\u514b\u96c5\u7dad\u514b");
			cityNames.addElement("\u90fd\u67cf\u6797");
			cityNames.addElement("\u502b\u6566");
			cityNames.addElement("\u9054\u5580\u723e");
			cityNames.addElement("\u65af\u5fb7\u54e5\u723e\u6469");
			cityNames.addElement("\u54e5\u672c\u54c8\u6839");
			cityNames.addElement("\u67cf\u6797");
			cityNames.addElement("\u5df4\u9ece");
			cityNames.addElement("\u7f85\u99ac");
			cityNames.addElement("\u99ac\u5fb7\u91cc");
			cityNames.addElement("\u96c5\u5178");
			cityNames.addElement("\u963f\u723e\u53ca\u723e");
			cityNames.addElement("\u5361\u85a9\u5e03\u862d\u52a0");
			cityNames.addElement("\u62c9\u54e5\u65af");
			cityNames.addElement("\u8d6b\u723e\u8f9b\u57fa");
			cityNames.addElement("\u4f0a\u65af\u5766\u5821");
			cityNames.addElement("\u5b89\u5361\u62c9");
			cityNames.addElement("\u8036\u8def\u6492\u51b7");
			cityNames.addElement("\u958b\u7f85");
			cityNames.addElement("\u5580\u571f\u7a46");
			cityNames.addElement("\u7d04\u7ff0\u5c3c\u65af\u5821");
			cityNames.addElement("\u958b\u666e\u6566");
			cityNames.addElement("\u8056\u5f7c\u5f97\u5821");
			cityNames.addElement("\u83ab\u65af\u79d1");
			cityNames.addElement("\u5df4\u683c\u9054");
			cityNames.addElement("\u5229\u96c5\u5fb7");
			cityNames.addElement("\u9ea5\u52a0");
			cityNames.addElement("\u5df4\u5eab");
			cityNames.addElement("\u6a21\u91cc\u897f\u65af");
			cityNames.addElement("\u8449\u5361\u6f54\u7433\u5821");
			cityNames.addElement("\u5580\u62c9\u86a9");
			cityNames.addElement("\u62c9\u5408\u723e");
			cityNames.addElement("\u9102\u6728\u65af\u5580");
			cityNames.addElement("\u9054\u5361");
			cityNames.addElement("\u6cb3\u5167");
			cityNames.addElement("\u66fc\u8c37");
			cityNames.addElement("\u96c5\u52a0\u9054");
			cityNames.addElement("\u5317\u4eac");
			cityNames.addElement("\u4e0a\u6d77");
			cityNames.addElement("\u9999\u6e2f");
			cityNames.addElement("\u99ac\u5c3c\u62c9");
			cityNames.addElement("\u65b0\u52a0\u5761");
			cityNames.addElement("\u4f2f\u65af");
			cityNames.addElement("\u6f22\u57ce");
			cityNames.addElement("\u6771\u4eac");
			cityNames.addElement("\u5927\u962a");
			cityNames.addElement("\u963f\u5229\u65af\u65af\u666e\u6797\u65af");
			cityNames.addElement("\u96ea\u68a8");
			cityNames.addElement("\u574e\u57f9\u62c9");
			cityNames.addElement("\u6240\u7f85\u9580\u7fa4\u5cf6");
			cityNames.addElement("\u5967\u514b\u862d");
			cityNames.addElement("\u5fb7\u9ed1\u862d");
			cityNames.addElement("\u5580\u5e03\u723e");
			cityNames.addElement("\u5b5f\u8cb7");
			cityNames.addElement("\u5fb7\u91cc");
			cityNames.addElement("\u52a0\u723e\u5404\u7b54");

			// Month names
			monthNames.addElement("\u4e00\u6708");
			monthNames.addElement("\u4e8c\u6708");
			monthNames.addElement("\u4e09\u6708");
			monthNames.addElement("\u56db\u6708");
			monthNames.addElement("\u4e94\u6708");
			monthNames.addElement("\u516d\u6708");
			monthNames.addElement("\u4e03\u6708");
			monthNames.addElement("\u516b\u6708");
			monthNames.addElement("\u4e5d\u6708");
			monthNames.addElement("\u5341\u6708");
			monthNames.addElement("\u5341\u4e00\u6708");
			monthNames.addElement("\u5341\u4e8c\u6708");
			// The short month list repeats the full names here, so a layout sized for short names
			// must also fit these.
			monthShortNames.addElement("\u4e00\u6708");
			monthShortNames.addElement("\u4e8c\u6708");
			monthShortNames.addElement("\u4e09\u6708");
			monthShortNames.addElement("\u56db\u6708");
			monthShortNames.addElement("\u4e94\u6708");
			monthShortNames.addElement("\u516d\u6708");
			monthShortNames.addElement("\u4e03\u6708");
			monthShortNames.addElement("\u516b\u6708");
			monthShortNames.addElement("\u4e5d\u6708");
			monthShortNames.addElement("\u5341\u6708");
			monthShortNames.addElement("\u5341\u4e00\u6708");
			monthShortNames.addElement("\u5341\u4e8c\u6708");

			// Same two entries and order as the en-UK branch, so index 0 and index 1 keep their
			// meaning after a language switch.
			languageNames.addElement("English");
			languageNames.addElement("\u4e2d\u6587");
		}
	}

	/**
	 * Creates a ClockApp with the strings of the default language (UK English).
	 */
	public ClockApp() throws IOException {		
		// Default language is UK English
		this("en-UK");
	}

	/**
	 * Returns the name of the city. The name is in the current language.
	 * <table cellpadding=5><tr><td><b>Input:</b></td><td>
	 * index: index of the city to be returned</td></tr>
	 * <tr><td><b>Returns:</b></td><td>
	 * city name in the current language, or an empty string for an invalid index</td></tr></table>
	 */
	public String getCityName(int index) {
		
		// Bounds are checked against the vector's current size, so after an unrecognised code
		// every index returns the empty string. A new String object comes back each time, so
		// compare it with equals or check its length, not ==.
		if (index < 0 || index >= cityNames.size())
			return new String("");
		// The cast holds because loadLanguage adds only Strings. Example: with en-UK loaded, index
		// 0 gives "Samoa" and index 85 gives the empty string.
		return (String)cityNames.elementAt(index);
	}

    /**
     * Returns the name of the time zone. The name is in the current language.
     * <table cellpadding=5><tr><td><b>Input:</b></td><td>
     * index: index of the zone to be returned</td></tr>
     * <tr><td><b>Returns:</b></td><td>
     * zone name in the current language, or an empty string for an invalid index</td></tr></table>
     */
    public String getZoneName(int index) {

        // Same guard as getCityName. With en-UK loaded, index 13 gives "EST" and index 65 or -1
        // gives the empty string.
        if (index < 0 || index >= zoneNames.size())
            return new String("");

        // The cast holds because both language branches add only String literals to zoneNames.
        return (String)zoneNames.elementAt(index);
    }

	/**
	 * Returns the name of the language in the language itself.
	 * <table cellpadding=5><tr><td><b>Input:</b></td><td>
	 * index: index of the language to be returned, according to the order
	 * of languageNames</td></tr>
	 * <tr><td><b>Returns:</b></td><td>
	 * language name in the language itself</td></tr></table>
	 */
	public String getLanguageName(int index)	{
		// Unlike the other getters there is no range check. An index other than 0 or 1, or any
		// index after an unrecognised code emptied the vector, throws
		// ArrayIndexOutOfBoundsException from Vector.elementAt.
		return (String)languageNames.elementAt(index);
	}
}
