package app.discovery

import android.content.Context
import java.util.ArrayDeque

/** Players made ahead for the discover queue ([count] of them); the queue takes and returns them. */
class AdViewPool(val context: Context, count: Int) {
    val players: ArrayDeque<PooledPlayer> = ArrayDeque<PooledPlayer>().apply { repeat(count) { addLast(PooledPlayer(context)) } }
}
