/*
 * Builds the navigation directions that leave the dashboard. Each nested data class pairs a fixed
 * action id with a Bundle of its arguments, and that Bundle is built fresh on every getArguments
 * call. The companion functions are the entry points and return each one typed only as
 * NavDirections. The Bundle keys are the argument names the destinations receive, so they must
 * stay in step with the navigation graph.
 */
package app.dashboard.models

import android.os.Bundle
import android.os.Parcelable
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means the class only serves as a namespace for the nested directions and
 * the companion factories.
 */
class DashboardDirections private constructor(){
    /**
     * As a data class holding a LongArray, its equals and hashCode compare genreIds by array
     * reference, not by content.
     */
    data class ActionDashboardToUpdatePlaylist(val genreIds:LongArray,val isChooseGenres:Boolean):NavDirections{
        private val actionId:Int=R.id.action_dashboard_to_update_playlist
        override fun getActionId():Int=actionId
        override fun getArguments():Bundle{
            val bundle=Bundle()
            bundle.putLongArray("genreIds",genreIds)
            bundle.putBoolean("isChooseGenres",isChooseGenres)
            return bundle
        }
    }
    /**
     * popTo defaults to -1 and genreIds to null, and both are always written, so a null array is
     * stored under genreIds as is.
     */
    data class ActionDashboardToCreatePlaylist(val popTo:Int=-1,val genreIds:LongArray?=null):NavDirections{
        private val actionId:Int=R.id.action_dashboard_to_create_playlist
        override fun getActionId():Int=actionId
        override fun getArguments():Bundle{
            val bundle=Bundle()
            bundle.putInt("popTo",popTo)
            bundle.putLongArray("genreIds",genreIds)
            return bundle
        }
    }
    /**
     * popTo defaults to -1 as in the create action, while playlistId and navigationAction have no
     * defaults and must be given.
     */
    data class ActionDashboardToPlaylistHost(val playlistId:Long,val navigationAction:NavigationAction,val popTo:Int=-1):NavDirections{
        private val actionId:Int=R.id.action_dashboard_to_playlist_host
        override fun getActionId():Int=actionId
        override fun getArguments():Bundle{
            val bundle=Bundle()
            bundle.putLong("playlistId",playlistId)
            bundle.putInt("popTo",popTo)
            // The action is stored as Parcelable when possible, otherwise as Serializable
            if(Parcelable::class.java.isAssignableFrom(NavigationAction::class.java)){
                bundle.putParcelable("navigationAction",navigationAction as Parcelable)
            }else{
                // The check is on the declared class, not the instance, so when it fails it fails
                // the same way for every value.
                if(!Serializable::class.java.isAssignableFrom(NavigationAction::class.java)){
                    throw UnsupportedOperationException(NavigationAction::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("navigationAction",navigationAction)
            }
            return bundle
        }
    }
    data class ActionDashboardToPlaylists(val isSearchActive:Boolean=false):NavDirections{
        private val actionId:Int=R.id.action_dashboard_to_playlists
        override fun getActionId():Int=actionId
        override fun getArguments():Bundle{
            val bundle=Bundle()
            bundle.putBoolean("isSearchActive",isSearchActive)
            return bundle
        }
    }
    /**
     * Each factory forwards its parameters unchanged and repeats the same defaults as the matching
     * constructor.
     */
    companion object{
        fun actionDashboardToUpdatePlaylist(genreIds:LongArray,isChooseGenres:Boolean):NavDirections=ActionDashboardToUpdatePlaylist(genreIds,isChooseGenres)
        fun actionDashboardToCreatePlaylist(popTo:Int=-1,genreIds:LongArray?=null):NavDirections=ActionDashboardToCreatePlaylist(popTo,genreIds)
        fun actionDashboardToPlaylistHost(playlistId:Long,navigationAction:NavigationAction,popTo:Int=-1):NavDirections=ActionDashboardToPlaylistHost(playlistId,navigationAction,popTo)
        fun actionDashboardToPlaylists(isSearchActive:Boolean=false):NavDirections=ActionDashboardToPlaylists(isSearchActive)
        /**
         * The menu action takes no arguments, so the library's ActionOnlyNavDirections supplies
         * the action id with an empty Bundle.
         */
        fun actionDashboardToMenu():NavDirections=ActionOnlyNavDirections(R.id.action_dashboard_to_menu)
    }
}
