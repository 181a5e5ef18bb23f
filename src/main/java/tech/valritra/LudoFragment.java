/*
 * An empty Fragment subclass that adds no behaviour of its own.
 */
package tech.valritra;

import android.support.v4.app.Fragment;

public class LudoFragment extends Fragment
{
}
