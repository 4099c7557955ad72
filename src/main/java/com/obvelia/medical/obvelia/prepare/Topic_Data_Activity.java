package com.obvelia.medical.obvelia.prepare;

import com.obvelia.medical.obvelia.MainActivity;

/**
 * The prepare screen. Its own content lies outside this code: like the home screen, it shows the
 * shared footer.
 */
public class Topic_Data_Activity extends MainActivity {
}
