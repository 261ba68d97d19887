package cn.com.fentara.magazine.domain.personal

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * Deletes the user's avatar; true when the server took it.
 */
class DeleteAvatarUseCase @Inject constructor(
    private val dzService: DzService
) : UseCase<Unit, Boolean>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): Boolean {
        return dzService.deleteUserAvatar().isSuccess()
    }
}
