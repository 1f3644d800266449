/*
 * Keeps a process-wide list of init interceptors ordered by descending priority. The list is
 * filled through registerInitInterceptorWithPriority and read in that order through
 * getWrapperIterator.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import java.util.LinkedList

class InitInterceptorWrapper(val interceptor: InitInterceptor, val priority: Int) {

    companion object InterceptorRegistry {
        private const val TAG = "InitInterceptorWrapper"
        /**
         * Held in the companion, so one list serves every caller for the life of the process.
         */
        private val initWrappers = LinkedList<InitInterceptorWrapper>()

        fun registerInitInterceptorWithPriority(interceptor: InitInterceptor, priority: Int) {
            ALogger.d(TAG, "[osdk_init]registerInitInterceptorWithPriority $interceptor, priority = $priority")
            insertSorted(InitInterceptorWrapper(interceptor, priority))
        }

        fun getWrapperIterator(): Iterator<InitInterceptorWrapper> = initWrappers.iterator()

        // keeps the list ordered by descending priority
        private fun insertSorted(wrapper: InitInterceptorWrapper) {
            var index = 0
            var inserted = false
            val iterator = initWrappers.iterator()
            while (iterator.hasNext()) {
                val current = iterator.next()
                // Strict greater-than places equal priorities after existing ones, so ties keep
                // registration order. For example, inserting 5 into [9, 5, 1] walks past 9 and 5
                // and lands before 1 at index 2.
                if (wrapper.priority > current.priority) {
                    initWrappers.add(index, wrapper)
                    inserted = true
                    break
                }
                index++
            }
            // The new priority is at or below every entry, or the list is empty, so it goes at the
            // end.
            if (!inserted) {
                initWrappers.add(wrapper)
            }
        }
    }
}
