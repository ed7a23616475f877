/*
 * Supplies the My Menu edit screen for IK7 printers by overriding the inherited menuNames lookup.
 * The prefix IK7 gets 35 item names, and every other prefix gets null. Each name is resolved from
 * string resources on every call. The inherited edit screen uses this list, and MyMenuTest checks
 * that the keys written from it match the rows that MyMenu121Activity shows.
 */
package com.TelbeTra;

/*
 * My Menu edit screen of MyMenu121Activity (IK7): the screen of MyMenuEdit119Activity with the
 * items that MyMenu121Activity reads.
 */
public class MyMenuEdit121Activity extends MyMenuEdit119Activity {

	/**
	 * Each name is the flag key that MyMenu121Activity.setPrefSummary reads, in its order. Other
	 * serials get no list, as in MyMenuEdit1638Activity.
	 */
	@Override
	protected String[] menuNames(String prefix) {
		// The match is exact and case-sensitive, so a prefix such as "ik7" falls through to null.
		// A null prefix throws here, before any check can run.
		if (!prefix.equals("IK7")) {
			return null;
		}
		// Combined names join the group text, a space and the item text, for example the r_Init
		// string, then " ", then the r_InitAll_0 string. MyMenuTest builds its stored favourite
		// key the same way, so the separator has to stay a single space. Position 1 must remain
		// Print Mode, because the edit test reads that row by its index.
		return new String[] {
				getString(R.string.r_UserType),
				getString(R.string.r_PrintMode),
				getString(R.string.r_Effect),
				getString(R.string.r_UpperHeater),
				getString(R.string.r_LowerHeater),
				getString(R.string.r_VacuumFan),
				getString(R.string.r_MediaDetect),
				getString(R.string.r_MediaWidth),
				getString(R.string.r_RolledPaperSet),
				getString(R.string.r_SideMargin),
				getString(R.string.r_StickCheck),
				getString(R.string.r_ObliqueCheck),
				getString(R.string.r_PaperOutPut),
				getString(R.string.r_CutType),
				getString(R.string.r_HeadTravel),
				getString(R.string.r_OverWriteCnt),
				getString(R.string.r_OverWriteWait),
				getString(R.string.r_ExhaustFan),
				getString(R.string.r_WaitHeat),
				getString(R.string.r_Flashing),
				getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0),
				getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1),
				getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_9),
				getString(R.string.r_AutoCleaning),
				getString(R.string.r_SleepMode),
				getString(R.string.r_HeaderDump),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette)
		};
	}
}
