// Stand-in for the maker's library miveren.hlibs, which can't be had: a RecyclerView adapter over
// the very list it is given; each row inflates layoutId and hands its root view, position and item
// to the binder.
package miveren.hlibs.android.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import miveren.hlibs.java.A2

class LazyCardViewAdapter<T>(
    val mDataset: MutableList<T>,
    private val layoutId: Int,
    private val binder: A2<View, Int, T>
) : RecyclerView.Adapter<LazyCardViewAdapter.Holder>() {
    constructor(layoutId: Int, binder: A2<View, Int, T>) : this(mutableListOf(), layoutId, binder)

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun getItemCount(): Int = mDataset.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        binder.run(holder.itemView, position, mDataset[position])
    }
}
