/*
 * STAND-IN for the HD-Connect SI box and for fwlib, the vendor's native library that talks
 * to it over FireWire. Neither is here, so this small JNI library plays both for
 * HdConnectLeController, with only the native methods that the program calls.
 *
 * The box is a text file that a user can read and edit (see stubs/box.txt): its path comes
 * from FWLIB_BOX (default box.txt in the run folder); no file means no box is connected.
 * The box is read when the program opens it (fwGetDeviceInterfaceAndVersion) and every
 * change is written back. The local firmware file comes from FWLIB_FIRMWARE (default
 * firmware.bin): a head line "firmware x.y.z codec x.y.z", then the image.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* status codes and array indexes, as HdConnectLeController names them */
#define SUCCESS 0
#define ERR_CANT_FIND (-29)
#define ERR_TIMED_OUT (-27)
#define ERR_CANT_FIND_FILE (-23)
#define ERR_CANT_READ_FILE (-22)
#define ERR_FILE_END (-17)
#define ERR_NAKED_EMB_CRC (-12)
#define errUpdatesDisabled 9

#define PRODUCT_ID 6
#define REQ_MODE 7
#define MODE_SWITCHED 9
#define COLORBARS 6
#define COLORBAREXPAND 7
#define UPDATE_MODE 1

#define CONTROL_VALS 7
static const char *control_keys[CONTROL_VALS] = { "device_control", "timecode_offset", "audio_input",
                                                  "drop_frame", "input_format", "rgb", "color_bars" };
static const int control_min[CONTROL_VALS] = { 0, -9, 0, 0, 0, 0, 0 };
static const int control_max[CONTROL_VALS] = { 5, 9, 1, 1, 3, 1, 12 };
static const int control_defaults[CONTROL_VALS] = { 1, 0, 1, 1, 0, 0, 0 };

static struct {
   int opened;
   int product;
   int versions[6];   /* firmware major.minor.build, codec major.minor.build */
   int mode;          /* 0 control, 1 update */
   int switches;      /* 0x02 switch 2, 0x04 switch 3; -1: no switches line, the query fails */
   int controls[CONTROL_VALS];
   int controls_ok;   /* all control values could be read */
   int sd_format;
   int tc_src_hdv;
} box;

/* percent done of each stage of an update: erase, program, verify */
static volatile int progress[6];

static const char *file_path(const char *variable, const char *fallback) {
   const char *path = getenv(variable);
   return (path != NULL && *path != '\0') ? path : fallback;
}

static int load_box(void) {
   char line[256], key[64], value[64];
   int i, v, seen = 0;
   FILE *f = fopen(file_path("FWLIB_BOX", "box.txt"), "r");

   memset(&box, 0, sizeof box);
   box.switches = -1;
   if (f == NULL) {
      return ERR_CANT_FIND;
   }
   while (fgets(line, sizeof line, f) != NULL) {
      if (sscanf(line, " %63[^= ] = %63s", key, value) != 2) {
         continue;
      }
      if (strcmp(key, "product") == 0) {
         box.product = atoi(value);
      } else if (strcmp(key, "firmware") == 0) {
         sscanf(value, "%d.%d.%d", &box.versions[0], &box.versions[1], &box.versions[2]);
      } else if (strcmp(key, "codec") == 0) {
         sscanf(value, "%d.%d.%d", &box.versions[3], &box.versions[4], &box.versions[5]);
      } else if (strcmp(key, "mode") == 0) {
         box.mode = atoi(value);
      } else if (strcmp(key, "switches") == 0) {
         box.switches = (int) strtol(value, NULL, 0);
      } else if (strcmp(key, "sd_format") == 0) {
         box.sd_format = atoi(value);
      } else if (strcmp(key, "tc_src_hdv") == 0) {
         box.tc_src_hdv = atoi(value);
      }
      for (i = 0; i < CONTROL_VALS; i++) {
         if (strcmp(key, control_keys[i]) == 0 && sscanf(value, "%d", &v) == 1
             && v >= control_min[i] && v <= control_max[i]) {
            box.controls[i] = v;
            seen |= 1 << i;
         }
      }
   }
   fclose(f);
   box.controls_ok = (seen == (1 << CONTROL_VALS) - 1);
   box.opened = 1;
   return SUCCESS;
}

static void save_box(void) {
   int i;
   FILE *f = fopen(file_path("FWLIB_BOX", "box.txt"), "w");

   if (f == NULL) {
      return;
   }
   fprintf(f, "product=%d\nfirmware=%d.%d.%d\ncodec=%d.%d.%d\nmode=%d\n",
           box.product, box.versions[0], box.versions[1], box.versions[2],
           box.versions[3], box.versions[4], box.versions[5], box.mode);
   if (box.switches >= 0) {
      fprintf(f, "switches=0x%02x\n", box.switches);
   }
   if (box.controls_ok) {
      for (i = 0; i < CONTROL_VALS; i++) {
         fprintf(f, "%s=%d\n", control_keys[i], box.controls[i]);
      }
   }
   fprintf(f, "sd_format=%d\ntc_src_hdv=%d\n", box.sd_format, box.tc_src_hdv);
   fclose(f);
}

/* reads the versions at the head of the firmware file and, when asked, the image after it */
static int read_firmware(int versions[6], unsigned char **image, long *size) {
   char line[256];
   long start;
   FILE *f = fopen(file_path("FWLIB_FIRMWARE", "firmware.bin"), "rb");

   if (f == NULL) {
      return ERR_CANT_FIND_FILE;
   }
   if (fgets(line, sizeof line, f) == NULL
       || sscanf(line, "firmware %d.%d.%d codec %d.%d.%d", &versions[0], &versions[1], &versions[2],
                 &versions[3], &versions[4], &versions[5]) != 6) {
      fclose(f);
      return ERR_CANT_READ_FILE;
   }
   if (image != NULL) {
      start = ftell(f);
      fseek(f, 0, SEEK_END);
      *size = ftell(f) - start;
      fseek(f, start, SEEK_SET);
      *image = malloc(*size + 1);
      *size = (long) fread(*image, 1, *size, f);
   }
   fclose(f);
   return SUCCESS;
}

static jint restore_defaults(void) {
   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   memcpy(box.controls, control_defaults, sizeof box.controls);
   box.controls_ok = 1;
   box.sd_format = 0;
   box.tc_src_hdv = 0;
   save_box();
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwGetDeviceInterfaceAndVersion(JNIEnv *env, jobject self, jintArray arg) {
   jint v[10];

   if (load_box() != SUCCESS) {
      return ERR_CANT_FIND;
   }
   (*env)->GetIntArrayRegion(env, arg, 0, 10, v);
   memcpy(v, box.versions, sizeof box.versions);
   v[PRODUCT_ID] = box.product;
   v[MODE_SWITCHED] = 0;
   if (v[REQ_MODE] != box.mode) {
      /* the box restarts in the other mode: the caller waits and asks again */
      box.mode = v[REQ_MODE];
      v[MODE_SWITCHED] = 1;
      save_box();
   }
   (*env)->SetIntArrayRegion(env, arg, 0, 10, v);
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSendSwitchStatus(JNIEnv *env, jobject self, jbyteArray arg) {
   jbyte b;

   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   if (box.switches < 0) {
      return ERR_TIMED_OUT;
   }
   b = (jbyte) box.switches;
   (*env)->SetByteArrayRegion(env, arg, 0, 1, &b);
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwGetNewVersions(JNIEnv *env, jobject self, jintArray arg) {
   int versions[6];
   int err = read_firmware(versions, NULL, NULL);

   if (err == SUCCESS) {
      (*env)->SetIntArrayRegion(env, arg, 0, 6, versions);
   }
   return err;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwGetControlValues(JNIEnv *env, jobject self, jintArray arg) {
   jint c[8];

   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   if (!box.controls_ok) {
      return ERR_NAKED_EMB_CRC;
   }
   (*env)->GetIntArrayRegion(env, arg, 0, 8, c);
   memcpy(c, box.controls, sizeof box.controls);
   if (c[COLORBAREXPAND] == 1) {
      c[COLORBARS] += 128;
   }
   (*env)->SetIntArrayRegion(env, arg, 0, 8, c);
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSetControlValues(JNIEnv *env, jobject self, jintArray arg) {
   jint c[8];

   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   (*env)->GetIntArrayRegion(env, arg, 0, 8, c);
   if (c[COLORBAREXPAND] == 1) {
      c[COLORBARS] -= 128;
   }
   memcpy(box.controls, c, sizeof box.controls);
   box.controls_ok = 1;
   save_box();
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwRestoreDefaults(JNIEnv *env, jobject self, jboolean usecalibration, jint mode) {
   return restore_defaults();
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwProgramEdId(JNIEnv *env, jobject self, jboolean userdata) {
   return restore_defaults();
}

/* stores a selection byte that the program sends */
static jint store_byte(JNIEnv *env, jbyteArray arg, int *setting) {
   jbyte b;

   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   (*env)->GetByteArrayRegion(env, arg, 0, 1, &b);
   *setting = b;
   save_box();
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSendSdFormatSelect(JNIEnv *env, jobject self, jbyteArray arg) {
   return store_byte(env, arg, &box.sd_format);
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSendTcSrcHdvSelect(JNIEnv *env, jobject self, jbyteArray arg) {
   return store_byte(env, arg, &box.tc_src_hdv);
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSetMode(JNIEnv *env, jobject self, jint mode) {
   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   box.mode = mode;
   save_box();
   return SUCCESS;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwPrepareUpdate(JNIEnv *env, jobject self, jboolean do_both) {
   int versions[6];

   return read_firmware(versions, NULL, NULL);
}

/* erases the box's flash, programs the firmware file's image into it and verifies it against
   the file, each stage in ten steps over about a second */
JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSendUpdate(JNIEnv *env, jobject self, jintArray arg) {
   int versions[6], check_versions[6], stage, step, err;
   unsigned char *image, *flash, *check = NULL;
   long size, check_size = -1, from, to;

   if (!box.opened) {
      return ERR_CANT_FIND;
   }
   if (box.mode != UPDATE_MODE) {
      return errUpdatesDisabled;
   }
   memset((void *) progress, 0, sizeof progress);
   err = read_firmware(versions, &image, &size);
   if (err != SUCCESS) {
      return err;
   }
   flash = malloc(size + 1);
   for (stage = 0; stage < 3; stage++) {
      if (stage == 2 && read_firmware(check_versions, &check, &check_size) != SUCCESS) {
         check = NULL;
      }
      for (step = 1; step <= 10; step++) {
         from = size * (step - 1) / 10;
         to = size * step / 10;
         if (stage == 0) {
            memset(flash + from, 0xff, to - from);
         } else if (stage == 1) {
            memcpy(flash + from, image + from, to - from);
         } else if (check == NULL || check_size != size || memcmp(flash + from, check + from, to - from) != 0) {
            err = ERR_FILE_END;
         }
         usleep(100000);
         progress[stage] = step * 10;
      }
   }
   if (err == SUCCESS) {
      memcpy(box.versions, versions, sizeof box.versions);
      save_box();
      (*env)->SetIntArrayRegion(env, arg, 0, 6, versions);
   }
   free(image);
   free(flash);
   free(check);
   return err;
}

JNIEXPORT jint JNICALL Java_HdConnectLeController_fwSendProgressStatus(JNIEnv *env, jobject self, jintArray arg, jint bar) {
   jint percent = progress[bar];

   (*env)->SetIntArrayRegion(env, arg, bar, 1, &percent);
   return SUCCESS;
}

JNIEXPORT void JNICALL Java_HdConnectLeController_fwCleanup(JNIEnv *env, jobject self) {
   box.opened = 0;
}
