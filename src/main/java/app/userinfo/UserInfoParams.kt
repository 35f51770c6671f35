/*
 * An empty SourceModel that UserInfoRepository passes in as its local source.
 */
package app.userinfo

import com.landanor.RitchieBros.data.source.SourceModel

class UserInfoParams : SourceModel
