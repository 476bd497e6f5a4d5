/*
 * Turns a raw content block from the API, whose payload is a JSON string, into a database row.
 * convert first matches the string type against CoverBlock.Type labels and builds a DBBlock
 * carrying the mapped DBBlock.Type plus anchor and hidden flag. It then parses the payload with
 * the injected Gson into that type's block model and copies the needed fields, handing nested
 * links, audio, video, media, social posts, quizzes, persons and embeds to the injected
 * sub-mappers. SPOTIFY and YAMUSIC payloads go through mapUniversalBlock into universalBox
 * instead. A payload that cannot be parsed leaves a row that has its type but no content fields.
 */
package ru.galnelio.osnova.mapper

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.mapper.embeds.BlockAudioMapper
import ru.galnelio.osnova.mapper.embeds.BlockEmbedMapper
import ru.galnelio.osnova.mapper.embeds.BlockLinkMapper
import ru.galnelio.osnova.mapper.embeds.BlockMediaMapper
import ru.galnelio.osnova.mapper.embeds.BlockPersonMapper
import ru.galnelio.osnova.mapper.embeds.BlockQuizMapper
import ru.galnelio.osnova.mapper.embeds.BlockSocialTelegramMapper
import ru.galnelio.osnova.mapper.embeds.BlockSocialTwitterMapper
import ru.galnelio.osnova.mapper.embeds.BlockUniversalMapper
import ru.galnelio.osnova.mapper.embeds.BlockUniversalMapper.Companion.mapUniversalBlock
import ru.galnelio.osnova.mapper.embeds.BlockVideoMapper
import ru.galnelio.osnova.sdk.model.CoverBlock
import ru.galnelio.osnova.sdk.model.CoverBlock.Type.*
import ru.galnelio.osnova.sdk.model.blocks.AudioBlock
import ru.galnelio.osnova.sdk.model.blocks.ButtonBlock
import ru.galnelio.osnova.sdk.model.blocks.CodeBlock
import ru.galnelio.osnova.sdk.model.blocks.DelimiterBlock
import ru.galnelio.osnova.sdk.model.blocks.EmbedBlock
import ru.galnelio.osnova.sdk.model.blocks.HeaderBlock
import ru.galnelio.osnova.sdk.model.blocks.IncutBlock
import ru.galnelio.osnova.sdk.model.blocks.LinkBlock
import ru.galnelio.osnova.sdk.model.blocks.ListBlock
import ru.galnelio.osnova.sdk.model.blocks.MediaListBlock
import ru.galnelio.osnova.sdk.model.blocks.NumberBlock
import ru.galnelio.osnova.sdk.model.blocks.PersonBlock
import ru.galnelio.osnova.sdk.model.blocks.QuizBlock
import ru.galnelio.osnova.sdk.model.blocks.QuoteBlock
import ru.galnelio.osnova.sdk.model.blocks.SpotifyBlock
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock
import ru.galnelio.osnova.sdk.model.blocks.TextBlock
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock
import ru.galnelio.osnova.sdk.model.blocks.VideoBlock
import ru.galnelio.osnova.sdk.model.blocks.WarningBlock
import ru.galnelio.osnova.sdk.model.blocks.YaMusicBlock

import timber.log.Timber

/**
 * Each injected mapper handles one nested payload kind. The class keeps no mutable state of its
 * own, so one instance can convert blocks in any order.
 */
class BlockMapper @Inject constructor(
    private val gson: Gson,
    private val audioMapper: BlockAudioMapper,
    private val videoMapper: BlockVideoMapper,
    private val mediaMapper: BlockMediaMapper,
    private val linkMapper: BlockLinkMapper,
    private val socialTwitterMapper: BlockSocialTwitterMapper,
    private val socialTelegramMapper: BlockSocialTelegramMapper,
    private val quizMapper: BlockQuizMapper,
    private val personMapper: BlockPersonMapper,
    private val embedMapper: BlockEmbedMapper,
    blockUniversalMapper: BlockUniversalMapper
) : Mapper<CoverBlock, DBBlock> {

    companion object {
        /**
         * Flattens a warning block into the same Markdown string a TEXT block stores, so WARNING
         * rows can be shown as text. For example, the title "Note" with the text "Check dates"
         * becomes "**Note** Check dates".
         */
        @Deprecated("This is not a real method")
        private fun warningToMarkdown(block: WarningBlock): String {
            return buildString {
                // An empty title adds no bold prefix, leaving only the text.
                if (block.title.isNotEmpty()) {
                    append("**").append(block.title).append("** ")
                }
                append(block.text)
            }
        }
    }

    /**
     * The try branches below catch only JsonSyntaxException, which they log, so other exceptions
     * raised by a parsed model or a sub-mapper still leave this method.
     */
    override fun convert(data: CoverBlock): DBBlock {
        val type = data.type
        // Matches by exact label string. Any label not in CoverBlock.Type, including a type the
        // server adds later, falls back to UNSUPPORTED, and the row is kept with no content.
        val coverBlockType = CoverBlock.Type.values().find { type == it.label }
            ?: CoverBlock.Type.UNSUPPORTED
        // Only type, anchor and hidden are taken from the input here. The four leading positional
        // arguments are left at 0 and empty strings, and the content fields are filled in by the
        // second when below.
        val block = DBBlock(
            0,
            "",
            "",
            0,
            when (coverBlockType) {
                // WARNING is stored as TEXT because its payload is turned into Markdown text
                // below. This when is an expression, so adding a CoverBlock.Type constant fails to
                // compile until it gets a DBBlock.Type here.
                TEXT, WARNING -> DBBlock.Type.TEXT
                QUOTE -> DBBlock.Type.QUOTE
                LINK -> DBBlock.Type.LINK
                AUDIO -> DBBlock.Type.AUDIO
                NUMBER -> DBBlock.Type.NUMBER
                DELIMITER -> DBBlock.Type.DELIMITER
                HEADER -> DBBlock.Type.HEADER
                CODE -> DBBlock.Type.CODE
                BUTTON -> DBBlock.Type.BUTTON
                INCUT -> DBBlock.Type.INCUT
                LIST -> DBBlock.Type.LIST
                VIDEO -> DBBlock.Type.VIDEO
                MEDIA -> DBBlock.Type.MEDIA
                TWEET -> DBBlock.Type.TWEET
                TELEGRAM -> DBBlock.Type.TELEGRAM
                QUIZ -> DBBlock.Type.QUIZ
                PERSON -> DBBlock.Type.PERSON
                EMBED -> DBBlock.Type.EMBED
                SPOTIFY -> DBBlock.Type.SPOTIFY
                YAMUSIC -> DBBlock.Type.YAMUSIC
                UNSUPPORTED -> DBBlock.Type.UNSUPPORTED
            },
            anchor = data.anchor,
            hidden = data.hidden
        )
        // Each branch decodes data.data into its type's model. On JsonSyntaxException the error is
        // logged with Timber and the already-built block is returned without that content, so
        // malformed JSON does not make convert throw.
        when (coverBlockType) {

            // Markdown
            TEXT -> try {
                // An anonymous TypeToken subclass supplies the target type to Gson. For these
                // non-generic classes it names the same type as the class literal.
                val textBlock: TextBlock = gson.fromJson(data.data, object : TypeToken<TextBlock>() {}.type)
                block.text = textBlock.text
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            WARNING -> try {
                val warningBlock: WarningBlock = gson.fromJson(data.data, object : TypeToken<WarningBlock>() {}.type)
                // block.text gets the Markdown built by warningToMarkdown, giving WARNING the same
                // field that TEXT uses.
                block.text = warningToMarkdown(warningBlock)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }

            // Strings
            QUOTE -> try {
                val quoteBlock: QuoteBlock = gson.fromJson(data.data, object : TypeToken<QuoteBlock>() {}.type)
                block.quote = Embeds.DBBlockQuote(quoteBlock.text, quoteBlock.textSize, quoteBlock.type, quoteBlock.subline1)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            LINK -> try {
                val linkBlock: LinkBlock = gson.fromJson(data.data, object : TypeToken<LinkBlock>() {}.type)
                // link is nullable, so a payload without it passes null on to linkMapper.convert.
                block.link = linkMapper.convert(linkBlock.link?.data)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            AUDIO -> try {
                val audioBlock: AudioBlock = gson.fromJson(data.data, object : TypeToken<AudioBlock>() {}.type)
                block.audio = audioMapper.convert(audioBlock)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            NUMBER -> try {
                val numberBlock: NumberBlock = gson.fromJson(data.data, object : TypeToken<NumberBlock>() {}.type)
                block.number = Embeds.DBBlockNumber(numberBlock.number, numberBlock.title)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            DELIMITER -> try {
                val delimiterBlock: DelimiterBlock = gson.fromJson(data.data, object : TypeToken<DelimiterBlock>() {}.type)
                // DELIMITER and LIST both store their own style value in subtype, and the block
                // type tells which meaning applies.
                block.subtype = delimiterBlock.type
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            HEADER -> try {
                val headerBlock: HeaderBlock = gson.fromJson(data.data, object : TypeToken<HeaderBlock>() {}.type)
                block.header = Embeds.DBBlockHeader(headerBlock.text, headerBlock.style)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            CODE -> try {
                val codeBlock: CodeBlock = gson.fromJson(data.data, object : TypeToken<CodeBlock>() {}.type)
                // Code longer than 10000 characters is cut to its first 10000. A 12000-character
                // snippet keeps characters 0 through 9999, and shorter text is stored whole.
                block.code = codeBlock.text.take(10000)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            BUTTON -> try {
                val buttonBlock: ButtonBlock = gson.fromJson(data.data, object : TypeToken<ButtonBlock>() {}.type)
                block.button = Embeds.DBBlockButton(buttonBlock.text, buttonBlock.url, buttonBlock.textColor, buttonBlock.backgroundColor)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            INCUT -> try {
                val incutBlock: IncutBlock = gson.fromJson(data.data, object : TypeToken<IncutBlock>() {}.type)
                block.incut = Embeds.DBBlockIncut(incutBlock.text, incutBlock.textSize, incutBlock.type)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            LIST -> try {
                val listBlock: ListBlock = gson.fromJson(data.data, object : TypeToken<ListBlock>() {}.type)
                // Items and list type are stored in separate fields, and if parsing fails neither
                // is set.
                block.listItems = listBlock.items
                block.subtype = listBlock.type
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }

            // Embeds
            VIDEO -> try {
                val videoBlock: VideoBlock = gson.fromJson(data.data, object : TypeToken<VideoBlock>() {}.type)
                // Video, tweet and Telegram rows also store the block title in text, next to the
                // nested payload.
                block.text = videoBlock.title
                block.video = videoMapper.convert(videoBlock.video)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            MEDIA -> try {
                val imageBlockList: MediaListBlock = gson.fromJson(data.data, object : TypeToken<MediaListBlock>() {}.type)
                block.media = mediaMapper.mapList(imageBlockList.items)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            TWEET -> try {
                val tweetBlock: TweetBlock = gson.fromJson(data.data, object : TypeToken<TweetBlock>() {}.type)
                block.text = tweetBlock.title
                block.social = socialTwitterMapper.convert(tweetBlock)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            TELEGRAM -> try {
                val telegramBlock: TelegramBlock = gson.fromJson(data.data, object : TypeToken<TelegramBlock>() {}.type)
                block.text = telegramBlock.title
                block.social = socialTelegramMapper.convert(telegramBlock)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            QUIZ -> try {
                val quizBlock: QuizBlock = gson.fromJson(data.data, object : TypeToken<QuizBlock>() {}.type)
                block.quiz = quizMapper.convert(quizBlock)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            PERSON -> try {
                val personBlock: PersonBlock = gson.fromJson(data.data, object : TypeToken<PersonBlock>() {}.type)
                block.person = personMapper.convert(personBlock)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            EMBED -> try {
                val embedBlock: EmbedBlock = gson.fromJson(data.data, object : TypeToken<EmbedBlock>() {}.type)
                // The embed payload is converted by the entry mapper held inside embedMapper, and
                // the resulting pojo is wrapped in DBBlockEmbed.
                val pojo: EmbedEntryPojo = embedMapper.embedEntryMapper.convert(embedBlock.embed.data)
                block.embed = Embeds.DBBlockEmbed(pojo)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            }
            // Failures of universal blocks are silently ignored
            SPOTIFY -> runCatching {
                val spotifyBlock: SpotifyBlock = gson.fromJson(data.data, object : TypeToken<SpotifyBlock>() {}.type)
                block.universalBox = spotifyBlock.spotify.mapUniversalBlock()
            }
            YAMUSIC -> runCatching {
                val yaMusicBlock: YaMusicBlock = gson.fromJson(data.data, object : TypeToken<YaMusicBlock>() {}.type)
                block.universalBox = yaMusicBlock.yaMusic.mapUniversalBlock()
            }

            // Unsupported
            UNSUPPORTED -> {}
        }
        // The same block is returned whether or not its content fields were filled.
        return block
    }
}
