// Stand-in for the maker's library miveren.hlibs, which can't be had: the base fragment.
package miveren.hlibs.android.display

import androidx.fragment.app.Fragment

open class HFragment : Fragment()
